package com.evriza.www.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab label of the hall's column bar. While selected it draws a line in its text colour along its
 * bottom edge, as wide as the given width; setLineShown(false) turns the line off.
 */
public class HallScrollTextView extends TextView {
	private final Paint linePaint = new Paint();
	private int lineWidth;
	private boolean lineShown = true;

	public HallScrollTextView(Context context, int width) {
		super(context);
		lineWidth = width;
	}

	public HallScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLineShown(boolean lineShown) {
		this.lineShown = lineShown;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (lineShown && isSelected()) {
			int width = lineWidth > 0 ? Math.min(lineWidth, getWidth()) : getWidth();
			float height = 2 * getResources().getDisplayMetrics().density;
			linePaint.setColor(getCurrentTextColor());
			canvas.drawRect((getWidth() - width) / 2f, getHeight() - height, (getWidth() + width) / 2f,
					getHeight(), linePaint);
		}
	}
}

package com.evriza.www.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Horizontal scroller of the hall's tab bar. The left shade shows while tabs are hidden to the
 * left, the right shade while tabs are hidden to the right; both hide when all tabs fit.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private int screenWidth;
	private ImageView leftShade;
	private ImageView rightShade;
	private LinearLayout content;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param content the layout holding the tabs; the activity, the column width and the last
	 *            layout are accepted as the caller passes them.
	 */
	public void setParam(FragmentActivity activity, int screenWidth, int columnWidth, ImageView leftShade,
			ImageView rightShade, LinearLayout content, LinearLayout columnLayout) {
		this.screenWidth = screenWidth;
		this.leftShade = leftShade;
		this.rightShade = rightShade;
		this.content = content;
		updateShades();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateShades();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades();
	}

	private void updateShades() {
		if (content == null || leftShade == null || rightShade == null) {
			return;
		}
		int visible = getWidth() > 0 ? getWidth() : screenWidth;
		int hiddenRight = content.getWidth() - visible - getScrollX();
		leftShade.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
		rightShade.setVisibility(hiddenRight > 0 ? View.VISIBLE : View.GONE);
	}
}

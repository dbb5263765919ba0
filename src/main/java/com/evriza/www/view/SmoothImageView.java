package com.evriza.www.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that grows its picture from an on-screen rectangle (the thumbnail it was opened from)
 * to the whole view over a black background, and shrinks it back. When a transform ends the
 * listener is told its mode: {@link #STATE_TRANSFORM_IN} or {@link #STATE_TRANSFORM_OUT}.
 */
public class SmoothImageView extends ImageView {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_TRANSFORM_IN = 1;
	public static final int STATE_TRANSFORM_OUT = 2;
	private static final long DURATION = 300;

	private int originalWidth, originalHeight, originalX, originalY;
	private int state = STATE_NORMAL;
	private boolean started;
	private float fraction;
	private TransformCompleteListener listener;
	private ValueAnimator animator;

	public SmoothImageView(Context context) {
		super(context);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Size and screen position (as from getLocationOnScreen) of the picture's starting place. */
	public void setOriginalInfo(int width, int height, int x, int y) {
		originalWidth = width;
		originalHeight = height;
		originalX = x;
		originalY = y;
	}

	/** Starts the grow animation at the next draw. */
	public void transformIn() {
		state = STATE_TRANSFORM_IN;
		started = false;
		invalidate();
	}

	/** Starts the shrink animation at the next draw. */
	public void transformOut() {
		state = STATE_TRANSFORM_OUT;
		started = false;
		invalidate();
	}

	public void setOnTransformListener(TransformCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (state == STATE_NORMAL || getWidth() == 0) {
			if (originalWidth > 0) {
				canvas.drawColor(Color.BLACK);
			}
			super.onDraw(canvas);
			return;
		}
		if (!started) {
			started = true;
			startAnimation(state);
		}
		// t runs from 0 (original rectangle) to 1 (full view).
		float t = state == STATE_TRANSFORM_IN ? fraction : 1 - fraction;
		canvas.drawColor(Color.argb((int) (255 * t), 0, 0, 0));
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		int[] location = new int[2];
		getLocationOnScreen(location);
		float left = originalX - location[0];
		float top = originalY - location[1];
		RectF from = new RectF(left, top, left + originalWidth, top + originalHeight);
		float fit = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
		RectF to = new RectF((getWidth() - dw * fit) / 2, (getHeight() - dh * fit) / 2,
				(getWidth() + dw * fit) / 2, (getHeight() + dh * fit) / 2);
		RectF now = new RectF(from.left + (to.left - from.left) * t, from.top + (to.top - from.top) * t,
				from.right + (to.right - from.right) * t, from.bottom + (to.bottom - from.bottom) * t);
		// The picture fills the current rectangle, cropped to it, as a centre-cropped thumbnail.
		float scale = Math.max(now.width() / dw, now.height() / dh);
		canvas.save();
		canvas.clipRect(now);
		canvas.translate(now.centerX() - dw * scale / 2, now.centerY() - dh * scale / 2);
		canvas.scale(scale, scale);
		drawable.setBounds(0, 0, dw, dh);
		drawable.draw(canvas);
		canvas.restore();
	}

	private void startAnimation(final int mode) {
		if (animator != null) {
			animator.removeAllListeners();
			animator.cancel();
		}
		fraction = 0;
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				fraction = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// After a transform out the picture stays at the original rectangle.
				if (mode == STATE_TRANSFORM_IN) {
					state = STATE_NORMAL;
				}
				invalidate();
				if (listener != null) {
					listener.onTransformComplete(mode);
				}
			}
		});
		animator.start();
	}
}

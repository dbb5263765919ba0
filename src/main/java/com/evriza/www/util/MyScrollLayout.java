/*
 * Lays out, drags and snaps a row of pages. onInterceptTouchEvent takes over a gesture once the
 * finger moves sideways past the touch slop. onTouchEvent then makes the content follow the
 * finger, and on release picks the target page. snapToPage starts the Scroller and records
 * currentPage. computeScroll then moves the view one animation step per frame until the Scroller
 * finishes. lastMotionX, the Scroller and currentPage are shared by all of these.
 */
package com.evriza.www.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.evriza.www.listener.OnViewChangeListener;

/**
 * Lays its children out side by side, one screen-wide page each, and pages between them with a
 * horizontal swipe. The listener is told the page it settles on.
 */
public class MyScrollLayout extends ViewGroup {

	/** Swipe speed, in pixels a second, that turns the page whatever the distance. */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private boolean dragging;
	private int currentPage;
	private OnViewChangeListener listener;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
		if (changed) {
			// After a size change, the offset is put back on the current page's left edge at the
			// new width, so the view does not rest between two pages.
			scrollTo(currentPage * getWidth(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = event.getX();
			// A touch that lands while a snap is still animating is taken at once, so the moving
			// page can be caught.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - lastMotionX) > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastMotionX - x);
			// With no children this is 0. The clamp on the next line then keeps the content from
			// being dragged past the first or last page.
			int maxScroll = Math.max(getChildCount() - 1, 0) * getWidth();
			int target = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll));
			scrollTo(target, 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity means the finger moved right, which brings in the previous page.
			if (velocityX > SNAP_VELOCITY && currentPage > 0) {
				snapToPage(currentPage - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
				snapToPage(currentPage + 1);
			} else {
				// A slow release goes to the nearer page. With width 1080, scrollX 600 gives
				// (600+540)/1080 = 1, and scrollX 500 gives 0.
				snapToPage((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
			}
			// The tracker is freed after each gesture, and a fresh one is obtained on the next
			// touch.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	private void snapToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int deltaX = page * getWidth() - getScrollX();
		// The duration equals the distance, so a 540 px snap lasts 540 ms.
		scroller.startScroll(getScrollX(), 0, deltaX, 0, Math.abs(deltaX));
		currentPage = page;
		invalidate();
		if (listener != null) {
			listener.onViewChange(currentPage);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame takes the Scroller's next position and asks for another frame until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}

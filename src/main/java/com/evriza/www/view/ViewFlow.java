/*
 * Pages through an adapter sideways, one full-size page per item, keeping at most three child
 * views in pages, keyed by adapter position. fillPages rebuilds that window around current
 * whenever the adapter, the selection or the data changes. onLayout places each page at position
 * times width, so a scroll of current times width shows the current page. A drag is claimed past
 * the touch slop and moves the scroll directly; on release snapTo picks a neighbour or stays, and
 * the Scroller glides there through computeScroll.
 */
package com.evriza.www.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager over an adapter: one full-size page per item, swiped left and right. Only the
 * current page and its two neighbours exist as views. Each change of page is reported to the
 * {@link ViewSwitchListener} with the new page's view and position.
 */
public class ViewFlow extends AdapterView<Adapter> {
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter adapter;
	private int current;
	/**
	 * After fillPages this holds only current-1 to current+1, clipped to 0 and count-1.
	 */
	private SparseArray<View> pages = new SparseArray<View>();
	private ViewSwitchListener switchListener;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;
	private float downX, lastX;
	/**
	 * While true, onLayout does not pull the scroll back to the current page.
	 */
	private boolean dragging;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillPages();
		}

		@Override
		public void onInvalidated() {
			fillPages();
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		// Four times the system minimum, so a slow flick falls back to the half-page rule in
		// onTouchEvent.
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		switchListener = listener;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		current = 0;
		// Clearing first means the old adapter's views are never offered to the new one as
		// convertViews; with a null or empty adapter the loop in fillPages does not run, so
		// getView is never reached.
		pages.clear();
		fillPages();
	}

	@Override
	public View getSelectedView() {
		return pages.get(current);
	}

	@Override
	public void setSelection(int position) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		scroller.forceFinished(true);
		current = Math.max(0, Math.min(position, adapter.getCount() - 1));
		fillPages();
		// Before the first layout the width is 0, so this scrolls to 0 and onLayout later moves to
		// current times width.
		scrollTo(current * getWidth(), 0);
	}

	@Override
	public int getSelectedItemPosition() {
		return current;
	}

	/** Keeps (or makes) the views of current-1 .. current+1, reusing dropped ones. */
	private void fillPages() {
		SparseArray<View> old = pages;
		pages = new SparseArray<View>();
		List<View> spare = new ArrayList<View>();
		int count = adapter == null ? 0 : adapter.getCount();
		// Views within one of current and still inside the data keep their position; the rest
		// become spares. Moving from 2 to 3 keeps 2 and 3 and frees the view of 1.
		for (int i = 0; i < old.size(); i++) {
			int position = old.keyAt(i);
			if (Math.abs(position - current) <= 1 && position < count) {
				pages.put(position, old.valueAt(i));
			} else {
				spare.add(old.valueAt(i));
			}
		}
		// Children are re-added in position order without a layout pass per add; one requestLayout
		// follows at the end.
		removeAllViewsInLayout();
		for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
			View convertView = pages.get(position);
			// In the move above, page 4 is bound into the spare view that showed page 1.
			if (convertView == null && !spare.isEmpty()) {
				convertView = spare.remove(0);
			}
			View page = adapter.getView(position, convertView, this);
			pages.put(position, page);
			ViewGroup.LayoutParams params = page.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(page, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < pages.size(); i++) {
			// With width 1080, page 3 spans 3240 to 4320, so scrollX 3240 shows it.
			int x = pages.keyAt(i) * width;
			pages.valueAt(i).layout(x, 0, x + width, bottom - top);
		}
		// Re-aligns only at rest, so a layout during a drag or glide does not make the page jump.
		if (!dragging && scroller.isFinished()) {
			scrollTo(current * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch landing while a glide runs is claimed at once, so the finger catches the
			// moving page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal travel beyond the slop claims the gesture; until then the children
			// keep it.
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			downX = lastX = ev.getX();
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			int max = (adapter.getCount() - 1) * getWidth();
			// A finger moving left scrolls right: lastX 500 and X 450 add 50 to the scroll.
			int x = (int) (getScrollX() + lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(x, max)), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			int target = current;
			// Offset from the current page's rest: width 1080, current 1 and scrollX 1700 give
			// 620, past 540, so the target is page 2.
			float moved = getScrollX() - current * getWidth();
			if (velocity < -minFlingVelocity || moved > getWidth() / 2f) {
				target = current + 1;
			} else if (velocity > minFlingVelocity || moved < -getWidth() / 2f) {
				target = current - 1;
			}
			// A gesture moves at most one page and cannot pass either end.
			snapTo(Math.max(0, Math.min(target, adapter.getCount() - 1)));
			break;
		}
		return true;
	}

	private void snapTo(int position) {
		boolean switched = position != current;
		current = position;
		if (switched) {
			fillPages();
		}
		// Glide time is the distance plus 100 ms, capped at 400: dx 100 takes 200 ms, dx 540 takes
		// 400.
		int dx = current * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(400, Math.abs(dx) + 100));
		invalidate();
		// The listener hears of the switch as the glide starts, not when it ends, with the view
		// from the rebuilt window.
		if (switched && switchListener != null) {
			switchListener.onSwitched(pages.get(current), current);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves the scroll to the Scroller's value and asks for another frame until the
		// glide reports done.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}

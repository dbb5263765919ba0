/*
 * Stand-in for an outside UI library that no package registry serves. Written from what this
 * app's code calls; only those members exist.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout: a header, the refreshable view T, a footer. Header and footer lie just outside
 * the visible area. When T is at its start (end) and the mode allows it, pulling down (up) past the
 * header's height and releasing starts a refresh: the header (footer) stays in view and the
 * listener is called, until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** Which pulls start a refresh; PULL_FROM_START is the default. */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	/** Separate callbacks for a pull down at the start and a pull up at the end. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_START = 1;
	private static final int PULL_END = 2;

	private final T refreshableView;
	private final TextView headerView;
	private final TextView footerView;
	private final int barHeight;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private float downY;
	private int pull = PULL_NONE;
	private boolean refreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		barHeight = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = newBar(context);
		footerView = newBar(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		setPadding(0, -barHeight, 0, -barHeight);
		resetTexts();
	}

	private static TextView newBar(Context context) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		return bar;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/** Hides the header or footer after a refresh. */
	public final void onRefreshComplete() {
		refreshing = false;
		pull = PULL_NONE;
		scrollTo(0, 0);
		resetTexts();
	}

	private void resetTexts() {
		headerView.setText("下拉刷新");
		footerView.setText("上拉加载更多");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
				pull = PULL_START;
			} else if (dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
				pull = PULL_END;
			}
			return pull != PULL_NONE;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN || pull == PULL_NONE) {
			onInterceptTouchEvent(ev);
			if (pull == PULL_NONE) {
				return true;
			}
		}
		int offset = (int) ((ev.getY() - downY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pull == PULL_START) {
				offset = Math.max(0, offset);
				headerView.setText(offset >= barHeight ? "松开刷新" : "下拉刷新");
			} else {
				offset = Math.min(0, offset);
				footerView.setText(-offset >= barHeight ? "松开加载" : "上拉加载更多");
			}
			scrollTo(0, -offset);
			break;
		case MotionEvent.ACTION_UP:
			if (pull == PULL_START && offset >= barHeight) {
				startRefresh(true);
			} else if (pull == PULL_END && -offset >= barHeight) {
				startRefresh(false);
			} else {
				onRefreshComplete();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			break;
		}
		return true;
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		scrollTo(0, fromStart ? -barHeight : barHeight);
		if (fromStart) {
			headerView.setText("正在刷新...");
		} else {
			footerView.setText("正在加载...");
		}
		if (listener == null) {
			return;
		}
		if (fromStart) {
			listener.onPullDownToRefresh(this);
		} else {
			listener.onPullUpToRefresh(this);
		}
	}
}

package com.evriza.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one scrolling child (a grid or list from XML). A header above it and a
 * footer below it sit outside the visible area; pulling the child down at its top (up at its end)
 * past the header's (footer's) height and releasing calls
 * {@link HeaderRefreshListener#onHeaderRefresh} ({@link FooterRefreshListener#onFooterRefresh}).
 * The header or footer stays in view until onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView headerView;
	private TextView footerView;
	private View content;
	private int barHeight;
	private int touchSlop;
	private float downY;
	private int pull = PULL_NONE;
	private boolean refreshing;
	private HeaderRefreshListener headerListener;
	private FooterRefreshListener footerListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		barHeight = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		headerView = newBar("下拉刷新");
		footerView = newBar("上拉加载更多");
	}

	private TextView newBar(String text) {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		bar.setText(text);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			content = getChildAt(0);
			content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		// The bars lie in the padding, just outside the view, until scrolled in.
		setPadding(0, -barHeight, 0, -barHeight);
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerView.setText("下拉刷新");
		reset();
	}

	public void onFooterRefreshComplete() {
		footerView.setText("上拉加载更多");
		reset();
	}

	private void reset() {
		refreshing = false;
		pull = PULL_NONE;
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || content == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && headerListener != null && !content.canScrollVertically(-1)) {
				pull = PULL_DOWN;
			} else if (dy < -touchSlop && footerListener != null && !content.canScrollVertically(1)) {
				pull = PULL_UP;
			}
			return pull != PULL_NONE;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || content == null) {
			return false;
		}
		// Also reached when no child took the touch: keep the gesture and decide on the move.
		if (ev.getAction() == MotionEvent.ACTION_DOWN || pull == PULL_NONE) {
			onInterceptTouchEvent(ev);
			if (pull == PULL_NONE) {
				return true;
			}
		}
		int offset = (int) ((ev.getY() - downY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pull == PULL_DOWN) {
				offset = Math.max(0, offset);
				headerView.setText(offset >= barHeight ? "松开刷新" : "下拉刷新");
			} else {
				offset = Math.min(0, offset);
				footerView.setText(-offset >= barHeight ? "松开加载" : "上拉加载更多");
			}
			scrollTo(0, -offset);
			return true;
		case MotionEvent.ACTION_UP:
			if (pull == PULL_DOWN && offset >= barHeight) {
				refreshing = true;
				scrollTo(0, -barHeight);
				headerView.setText("正在刷新...");
				headerListener.onHeaderRefresh(this);
			} else if (pull == PULL_UP && -offset >= barHeight) {
				refreshing = true;
				scrollTo(0, barHeight);
				footerView.setText("正在加载...");
				footerListener.onFooterRefresh(this);
			} else {
				reset();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			reset();
			return true;
		}
		return true;
	}
}

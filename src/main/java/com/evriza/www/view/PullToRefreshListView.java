package com.evriza.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down header and a load-more footer. The header is list row 0 (callers
 * subtract one from item positions). Pulling the header past its full height and releasing calls
 * {@link PullListViewListener#onRefresh()}; scrolling to the footer, pulling up at the end or
 * tapping the footer calls {@link PullListViewListener#onLoadMore()} while loading is enabled.
 */
public class PullToRefreshListView extends ListView {
	private static final float PULL_RATIO = 1.8f;
	private static final String TEXT_PULL = "下拉刷新";
	private static final String TEXT_RELEASE = "松开刷新";
	private static final String TEXT_REFRESHING = "正在刷新...";
	private static final String TEXT_MORE = "点击加载更多";
	private static final String TEXT_LOADING = "正在加载...";

	private final FrameLayout headerBox;
	private final TextView headerText;
	private final TextView footerText;
	private final int headerContentHeight;
	private PullListViewListener listener;
	private OnScrollListener scrollListener;
	private boolean refreshEnable = true;
	private boolean refreshing;
	private boolean loadEnable = true;
	private boolean loading;
	private boolean pulledUp;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private float lastY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		headerContentHeight = (int) (60 * density);
		// The header row wraps headerBox, whose height follows the pull (0 = hidden).
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setText(TEXT_PULL);
		headerBox = new FrameLayout(context);
		headerBox.addView(headerText, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, headerContentHeight, Gravity.BOTTOM));
		LinearLayout header = new LinearLayout(context);
		header.addView(headerBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setText(TEXT_MORE);
		footerText.setMinHeight((int) (48 * density));
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);

		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				scrollState = state;
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, state);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Only a user scroll reaching the footer loads; a layout pass does not.
				if (scrollState != SCROLL_STATE_IDLE && total > 0 && first + visible >= total) {
					loadMore();
				}
				if (scrollListener != null) {
					scrollListener.onScroll(view, first, visible, total);
				}
			}
		});
	}

	public void setPullListViewListener(PullListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	/** Whether reaching the footer asks for more. */
	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		loading = false;
		footerText.setText(TEXT_MORE);
	}

	/** Shows or hides the footer's text; loading still follows setPullLoadEnable. */
	public void setPullLoadVisible(boolean visible) {
		footerText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** 1: more pages exist, the footer shows and loads; any other value: nothing more, footer hidden. */
	public void setPullLoadMore(int state) {
		setPullLoadEnable(state == 1);
		setPullLoadVisible(state == 1);
	}

	/** Shows the header as refreshing and calls onRefresh, as a release past the header does. */
	public void startForRefresh() {
		if (!refreshing) {
			setSelection(0);
			startRefresh();
		}
	}

	/** Ends a refresh or a load: the header closes and the footer may load again. */
	public void stopRefresh() {
		refreshing = false;
		loading = false;
		setHeaderHeight(0);
		headerText.setText(TEXT_PULL);
		footerText.setText(TEXT_MORE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulledUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getY();
			}
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			int height = getHeaderHeight();
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				setHeaderHeight((int) (height + dy / PULL_RATIO));
				headerText.setText(getHeaderHeight() >= headerContentHeight ? TEXT_RELEASE : TEXT_PULL);
				setSelection(0);
				return true;
			}
			if (dy < 0 && getLastVisiblePosition() == getCount() - 1) {
				pulledUp = true;
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && getHeaderHeight() > 0) {
				if (refreshEnable && getHeaderHeight() >= headerContentHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (pulledUp && getLastVisiblePosition() == getCount() - 1) {
				loadMore();
			}
			pulledUp = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		if (refreshEnable) {
			setHeaderHeight(headerContentHeight);
			headerText.setText(TEXT_REFRESHING);
		}
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void loadMore() {
		if (loadEnable && !loading && !refreshing && listener != null) {
			loading = true;
			footerText.setText(TEXT_LOADING);
			listener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return headerBox.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerBox.getLayoutParams();
		params.height = Math.max(0, height);
		headerBox.setLayoutParams(params);
	}
}

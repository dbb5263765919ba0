package com.evriza.www.view;

/**
 * Callbacks of {@link PullToRefreshListView}: a pull past the header asks for a refresh, reaching
 * the footer asks for the next page.
 */
public interface PullListViewListener {
	void onRefresh();

	void onLoadMore();
}

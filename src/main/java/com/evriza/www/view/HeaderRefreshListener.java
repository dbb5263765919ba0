package com.evriza.www.view;

/**
 * Called by {@link PullToRefreshView} when its header is pulled down and released.
 */
public interface HeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}

package com.evriza.www.view;

/**
 * Called by {@link PullToRefreshView} when its footer is pulled up and released.
 */
public interface FooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}

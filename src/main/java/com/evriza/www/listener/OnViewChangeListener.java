package com.evriza.www.listener;

/**
 * Told the index of the page a paged layout has settled on.
 */
public interface OnViewChangeListener {
	void onViewChange(int position);
}

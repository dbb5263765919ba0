package com.evriza.www.adapter;

import com.evriza.www.swipe.SwipeLayout;

/**
 * Keeps at most one address row open: opening a row closes the one open before.
 */
final class ContactSwipeListener implements SwipeLayout.SwipeListener {

	final ContactSwipeAdapter adapter;

	ContactSwipeListener(ContactSwipeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onOpen(SwipeLayout layout) {
		if (adapter.openLayout != null && adapter.openLayout != layout) {
			adapter.openLayout.close();
		}
		adapter.openLayout = layout;
	}

	@Override
	public final void onClose(SwipeLayout layout) {
		if (adapter.openLayout == layout) {
			adapter.openLayout = null;
		}
	}

}

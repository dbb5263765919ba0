/*
 * Click listener for a row's delete button: it records the row on the adapter, closes the swiped
 * row, then calls ShopService.delAddress on a new thread and sends the result to the adapter's
 * handler.
 */
package com.evriza.www.adapter;

import android.view.View;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.ShopService;
import com.evriza.www.swipe.SwipeLayout;

/**
 * Deletes the row's address on the server; the adapter's handler removes the row on success.
 */
final class ContactDeleteListener implements View.OnClickListener {

	private final int position;
	private final SwipeLayout swipeLayout;
	final ContactSwipeAdapter adapter;

	ContactDeleteListener(ContactSwipeAdapter adapter, int position, SwipeLayout swipeLayout) {
		this.adapter = adapter;
		this.position = position;
		this.swipeLayout = swipeLayout;
	}

	@Override
	public final void onClick(View v) {
		// Stored on the adapter because the message sent below carries only the success value, not
		// the row.
		adapter.lastPosition = position;
		swipeLayout.close();
		// The id is read before the thread starts, so the worker thread never reads the list.
		final int id = adapter.contacts.get(position).getId();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ActionResult result = ShopService.delAddress(AppConfig.userNum, id);
				// A null result is sent as what 0, the same as a failed delete.
				adapter.handler.sendEmptyMessage(result != null ? result.getSuccess() : 0);
			}
		}).start();
	}

}

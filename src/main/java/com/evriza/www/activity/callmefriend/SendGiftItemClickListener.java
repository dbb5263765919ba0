package com.evriza.www.activity.callmefriend;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the tapped gift and opens the message popup for it at the bottom of the screen.
 */
final class SendGiftItemClickListener implements AdapterView.OnItemClickListener {
	final SendGiftActivity activity;

	SendGiftItemClickListener(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.adapter.setSelectItem(position);
		activity.popupTitle.setText("赠送" + activity.gifts.get(position).getGiftname());
		activity.popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}

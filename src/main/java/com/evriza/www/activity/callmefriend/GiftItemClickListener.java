/*
 * Opens FriendGiftActivity for the shown friend, passing the friend's number as the "key_num"
 * string extra, whichever gift was tapped. Taps do nothing while activity.friend is null, as it is
 * after a failed LoadFriendDataTask.
 */
package com.evriza.www.activity.callmefriend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 礼物点击事件
 * 
 */
final class GiftItemClickListener implements AdapterView.OnItemClickListener {
	final FriendPersonActivity activity;

	GiftItemClickListener(FriendPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {
		if (activity.friend != null) {

			Intent intent = new Intent();
			intent.setClass(activity.context, FriendGiftActivity.class);
			intent.putExtra("key_num",
					String.valueOf(activity.friend.getNum()));
			activity.startActivity(intent);

		}
	}

}

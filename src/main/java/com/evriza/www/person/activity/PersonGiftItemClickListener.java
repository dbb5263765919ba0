/*
 * Turns a tap on the gift list into a FriendGiftDetail launch. It passes the user's number, the
 * gift id as text, the gift's nick, the activity's current type and a self flag of 1.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.activity.callmefriend.FriendGiftDetail;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Gift;

/**
 * Opens the gift's detail. List positions are offset by the header: position 1 is item 0.
 */
final class PersonGiftItemClickListener implements AdapterView.OnItemClickListener {
	final PersonGiftActivity activity;

	PersonGiftItemClickListener(PersonGiftActivity personGiftActivity) {
		this.activity = personGiftActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 and any position past the last gift are ignored. With 5 gifts, positions 1 to
		// 5 open items 0 to 4.
		if (position < 1 || position > activity.extraGiftList.size())
			return;
		Gift gift = activity.extraGiftList.get(position - 1);
		Intent intent = new Intent(activity.context, FriendGiftDetail.class);
		intent.putExtra("key_num", AppConfig.userNum);
		intent.putExtra("key_pid", String.valueOf(gift.getId()));
		intent.putExtra("key_tnick", gift.getNick());
		intent.putExtra("key_type", activity.type);
		intent.putExtra("key_isself", 1);
		activity.startActivity(intent);
	}
}

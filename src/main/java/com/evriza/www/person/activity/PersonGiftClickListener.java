/*
 * Any row tap opens PersonGiftActivity with AppConfig.userNum as "key_num"; position and id are
 * ignored, so every row opens the same screen.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.entity.AppConfig;

final class PersonGiftClickListener implements AdapterView.OnItemClickListener {
	final PersonActivity activity;

	PersonGiftClickListener(PersonActivity personActivity) {
		this.activity = personActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity.context, PersonGiftActivity.class);
		intent.putExtra("key_num", AppConfig.userNum);
		activity.startActivity(intent);
	}
}

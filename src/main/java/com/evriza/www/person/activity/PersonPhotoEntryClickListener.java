/*
 * Opens PersonPhotoActivity for the current user whatever item is tapped; the position is ignored
 * and the user number is passed as a string under key_num.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.entity.AppConfig;

final class PersonPhotoEntryClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final PersonActivity activity;

	PersonPhotoEntryClickListener(PersonActivity personactivity)
	{
		super();
		activity = personactivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Intent intent=new Intent();
		intent.setClass(activity.context,PersonPhotoActivity.class);
		intent.putExtra("key_num",String.valueOf(AppConfig.userNum));
		activity.startActivity(intent);
	}
}

/*
 * Opens FriendPhotoActivity for the shown friend, passing the friend's number as the "key_num"
 * string extra, whichever photo position was tapped. Nothing happens while activity.friend is
 * null, as after a failed load.
 */
package com.evriza.www.activity.callmefriend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final FriendPersonActivity activity;
    PhotoItemClickListener(FriendPersonActivity activity) {
    	this.activity=activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	if (activity.friend != null) {
    		Intent intent = new Intent();
    		intent.setClass(activity.context, FriendPhotoActivity.class);
    		intent.putExtra("key_num", String.valueOf(activity.friend.getNum()));
    		activity.startActivity(intent);
    	}
    }
}

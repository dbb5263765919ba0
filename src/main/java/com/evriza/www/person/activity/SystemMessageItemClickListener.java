/*
 * Opens DetailSystemMessageActivity for the tapped message, passing its id and type, with request
 * code 11. It also remembers the tapped index so the result can be matched to it when it comes
 * back.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.activity.DetailSystemMessageActivity;

final class SystemMessageItemClickListener implements AdapterView.OnItemClickListener {
	final PersonSystemMessageActivity activity;

	SystemMessageItemClickListener(PersonSystemMessageActivity personSystemMessageActivity) {
		this.activity = personSystemMessageActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// deletePending is true while the delete dialog is pending, and taps are ignored then.
		if (!activity.deletePending) {
			Intent intent = new Intent();
			// Called before launching the detail screen, so returning from it does not trigger the
			// usual resume refresh.
			PersonSystemMessageActivity.skipNextResumeRefresh(activity);
			intent.setClass(activity.context, DetailSystemMessageActivity.class);
			// List positions are one ahead of data indexes: position 1 maps to systemMessages
			// index 0.
			intent.putExtra("key_tid", activity.systemMessages.get(position - 1).getId());
			intent.putExtra("key_type", activity.systemMessages.get(position - 1).getType());
			activity.selectedPosition = position - 1;
			activity.startActivityForResult(intent, 11);
		}
	}
}

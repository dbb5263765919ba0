package com.evriza.www.person.activity;

import android.view.View;
import android.widget.AdapterView;

final class SystemMessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final PersonSystemMessageActivity activity;
	
	SystemMessageItemLongClickListener(PersonSystemMessageActivity personSystemMessageActivity) {
		activity = personSystemMessageActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returning false leaves the event unconsumed, so a click may follow; deletePending = true
		// turns that click into a no-op.
		activity.deletePending = true;
		activity.pendingIndex = position - 1;
		activity.deleteDialog.show();
		return false;
	}
}

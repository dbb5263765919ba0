/*
 * Handles long presses on the system message list: it sets deleteDialogShown, records the target
 * index and opens the delete dialog, whose listener clears the flag on any click.
 */
package com.evriza.www.activity;

import android.view.View;
import android.widget.AdapterView;

final class SystemMessageItemLongClickListener implements AdapterView.OnItemLongClickListener{

	final SystemMessageActivity activity;
	SystemMessageItemLongClickListener(final SystemMessageActivity outer){
		activity = outer;
	}
	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		activity.deleteDialogShown = true;
		// Stores position minus one; for example, a long press at position 3 targets index 2.
		activity.deletePosition = position - 1;
		activity.deleteDialog.show();
		// Returning false leaves the long click unconsumed.
		return false;
	}

}

package com.evriza.www.activity;

import android.view.View;
import android.widget.AdapterView;

final class SystemMessageItemLongClickListener implements AdapterView.OnItemLongClickListener{

	final SystemMessageActivity activity;
	SystemMessageItemLongClickListener(final SystemMessageActivity outer){
		activity = outer;
	}
	@Override
	public final boolean onItemLongClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		activity.isLoading = true;
		activity.selectedPosition = arg2 - 1;
		activity.deleteDialog.show();
		return false;
	}

}

package com.evriza.www.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a gift's image counts as a tap on its row, which the list's own item listener handles.
 */
final class GiftImageClickListener implements View.OnClickListener {

	final GiftListAdapter adapter;

	GiftImageClickListener(GiftListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		View row = v;
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		if (row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		}
	}

}

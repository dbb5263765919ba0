/*
 * Check listener bound to one address and its list position: checking marks only that row as
 * selected, and unchecking clears only this address.
 */
package com.evriza.www.adapter;

import android.widget.CompoundButton;

import com.evriza.www.entity.Address;

/**
 * Keeps one address selected: checking a row clears the others.
 */
final class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final Address contact;
	private final int position;
	final ContactSwipeAdapter adapter;

	ContactCheckListener(ContactSwipeAdapter adapter, Address contact, int position) {
		this.adapter = adapter;
		this.contact = contact;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A change that already matches the stored flag is ignored, so setting the box from the
		// model does not start another redraw.
		if (contact.getIsSelect() == isChecked) {
			return;
		}
		if (isChecked) {
			// With three rows and position 1, rows 0 and 2 become false and row 1 becomes true.
			for (int i = 0; i < adapter.contacts.size(); i++) {
				adapter.contacts.get(i).setIsSelect(i == position);
			}
		} else {
			contact.setIsSelect(false);
		}
		adapter.notifyDataSetChanged(adapter.contacts);
	}

}

/*
 * Opens FillInOrderActivity in edit mode for the tapped address, prefilled with its id, name,
 * address and phone.
 */
package com.evriza.www.activity.giftexch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.entity.Address;

// 点击地址：编辑该地址
final class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final AddressManagerActivity activity;

	AddressItemClickListener(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes addresses directly, so the list rows must match that list one to one.
		Address address = activity.addresses.get(position);
		Intent intent = new Intent(activity.context, FillInOrderActivity.class);
		// isUpdate true together with aid marks this as an edit of an existing address rather than
		// a new one.
		intent.putExtra("isUpdate", true);
		intent.putExtra("aid", address.getId());
		intent.putExtra("name", address.getName());
		intent.putExtra("address", address.getAddress());
		intent.putExtra("phone", address.getPhone());
		activity.startActivity(intent);
	}
}

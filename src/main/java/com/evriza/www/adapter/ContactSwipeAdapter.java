/*
 * Shows Address contacts in swipeable rows. generateView inflates item_swipe_contact and attaches
 * a swipe listener to its SwipeLayout. fillValues binds a row's name, address, phone and checkbox
 * each time the row is displayed. The contact list is replaced only through
 * notifyDataSetChanged(List). The helper listeners are given this adapter, so they can reach its
 * package-visible fields.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.Address;
import com.evriza.www.swipe.SwipeLayout;
import com.evriza.www.swipe.adapter.BaseSwipeAdapter;

import java.util.List;

public final class ContactSwipeAdapter extends BaseSwipeAdapter {
	public ContactSwipeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public final View generateView(int position, ViewGroup parent) {
		// The swipe listener is attached once per generated view; the delete listener is bound to
		// the row's position in fillValues, since generated views are reused for other rows.
		View v = LayoutInflater.from(context).inflate(
				R.layout.item_swipe_contact, parent, false);
		SwipeLayout swipeLayout=(SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.addSwipeListener(new ContactSwipeListener(this));
		return v;
	}

	@Override
	public final void fillValues(int position, View convertView) {
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
		TextView addressView = (TextView) convertView.findViewById(R.id.tv_address);
		TextView phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		// The call view gets a new delete listener, carrying this row's position and its
		// SwipeLayout, every time the row is filled.
		convertView.findViewById(R.id.call).setOnClickListener(new ContactDeleteListener(this,position,
				(SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position))));

		if (contacts != null) {
			Address contact = contacts.get(position);
			if (contact != null) {
				nameView.setText(contact.getName());
				addressView.setText(contact.getAddress());
				phoneView.setText(contact.getPhone());
				// The new listener is attached before setChecked. That way, the check state
				// restored from the contact's isSelect flag reaches the listener bound to this
				// contact, not one left on the recycled view by an earlier row.
				checkBox.setOnCheckedChangeListener(new ContactCheckListener(this,contact,position));
				if (contact.getIsSelect()) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}


			}
		}

	}

	@Override
	public final int getCount() {
		return contacts != null ? contacts.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	final public void notifyDataSetChanged(List<Address> data) {
		this.contacts = data;
		super.notifyDataSetChanged();
	}

	/**
	 * Held by reference from notifyDataSetChanged(List); null until then, which getCount reports
	 * as zero rows.
	 */
	List<Address> contacts;
	Context context;
	/**
	 * Created along with the adapter and given a reference to it.
	 */
	Handler handler = new DeleteHandler(this);
	int lastPosition;
	SwipeLayout openLayout;
}

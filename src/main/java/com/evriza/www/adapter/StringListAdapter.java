/*
 * Shows a list of strings, one string_list_item row each, with the text view cached in a
 * StringViewHolder on the row's tag. The list is null until notifyDataChanged sets it, so getCount
 * reports zero before the first call; each call replaces the list and redraws.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriza.www.R;

import java.util.List;

public final class StringListAdapter extends BaseListAdapter {
	
	private List<String> items;
	
	public StringListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new StringViewHolder(this);
			convertView = this.getInflaterView(R.layout.string_list_item);
			viewHolder.textView = (TextView)convertView.findViewById(R.id.stringListViewItem);
			viewHolder.line = convertView.findViewById(R.id.string_list_item_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StringViewHolder)convertView.getTag();
		}
		if (items != null) {
			String item = items.get(position);
			// A null entry leaves the text that the recycled row already had.
			if (item != null) {
				viewHolder.textView.setText(item);
			}
		}
		return convertView;
	}
	
	public final void notifyDataChanged(List<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
}

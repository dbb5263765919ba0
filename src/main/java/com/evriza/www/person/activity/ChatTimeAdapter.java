/*
 * List adapter for the call-time slots of PersonAddChatTimeActivity. The list arrives through
 * notifyDataChanged. getView binds each row to "begin-end" text and to a delete button whose
 * ChatTimeDeleteClickListener holds the row's position and CallInfo.
 */
package com.evriza.www.person.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.adapter.BaseListAdapter;
import com.evriza.www.entity.CallInfo;

import java.util.List;

final class ChatTimeAdapter extends BaseListAdapter {
	final PersonAddChatTimeActivity activity;

	public ChatTimeAdapter(PersonAddChatTimeActivity personAddChatTimeActivity, Context context) {
		super(context);
		this.activity = personAddChatTimeActivity;
	}

	/**
	 * Null until the first notifyDataChanged call; getCount then reports 0, so getView is never
	 * asked for rows.
	 */
	private List<CallInfo> items;

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Returns the position boxed, not the CallInfo, so code that needs the entity must index the
	 * list itself.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Rows are recycled through the ViewHolder tag. Text is set only when begin is non-empty,
		// else cleared; the delete listener is set on every bind.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = getInflaterView(R.layout.item_chat_time_setting);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With a null list, a recycled row keeps its old text and listener, but getCount makes
		// this case unreachable.
		if (items != null) {
			CallInfo info = items.get(position);

			if (!TextUtils.isEmpty(info.getBegin())) {
				// Example: begin "09:00" and end "10:00" give the text "09:00-10:00".
				holder.timeText.setText(new StringBuilder()
						.append(info.getBegin()).append("-")
						.append(info.getEnd()).toString());
			} else {
				holder.timeText.setText("");
			}
			// A new listener is created on each bind, so a recycled row never keeps the position
			// of its earlier item.
			holder.deleteButton
					.setOnClickListener(new ChatTimeDeleteClickListener(this, position, info));
		}
		return convertView;
	}

	public final void notifyDataChanged(List<CallInfo> list) {
		// The list reference is stored as given, so later changes the caller makes to it show
		// after the next notify.
		this.items = list;
		notifyDataSetChanged();
	}
}

/*
 * Lists call status messages, each row showing a message's time and text. notifyDataChanged swaps
 * in a new list and redraws, and until it is called getCount reports zero.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.CallStatus;

import java.util.List;

/**
 * 消息评价
 * 
 * 
 */
public final class MessageListAdapter extends BaseListAdapter {

	private List<CallStatus> messages;
	/**
	 * Reassigned on every getView to the holder of the row being bound, so it is only meaningful
	 * within that call.
	 */
	private MessageViewHolder holder;

	public MessageListAdapter(Context context) {
		super(context);
	}

	@Override
	public final int getCount() {
		if (messages != null) {
			return messages.size();
		} else {
			return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// New rows store their looked-up text views in a holder kept as the view's tag;
			// recycled rows read it back instead of searching again.
			holder = new MessageViewHolder(this);
			convertView = getInflaterView(R.layout.item_call_record);

			holder.timeView = (TextView) convertView
					.findViewById(R.id.call_record_time);
			holder.msgView = (TextView) convertView
					.findViewById(R.id.call_record_name);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.content_layout);

			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		if (messages != null) {
			CallStatus message = messages.get(position);

			holder.timeView.setText(message.getTime());
			holder.msgView.setText(message.getMsg());
		}

		return convertView;
	}

	public final void notifyDataChanged(List<CallStatus> messages) {

		this.messages = messages;

		notifyDataSetChanged();
	}
}

/*
 * Shows chat evaluations with nickname, time, title and impression. Whether the list belongs to
 * the current user, set through setSelf, changes how nicknames are shortened; notifyDataChanged
 * provides the list and redraws.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.ChatEvaluate;

import java.util.List;

public final class RecordListAdapter extends BaseListAdapter {
	private List<ChatEvaluate> records;
	/**
	 * Defaults to false, so names are masked until setSelf(true) is called.
	 */
	private boolean keyIsSelf;

	public RecordListAdapter(Context context) {
		super(context);
	}

	@Override
	public final int getCount() {

		if (records != null) {
			return records.size();
		}

		return 0;
	}

	@Override
	public final Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;

		if (convertView == null) {
			holder = new RecordViewHolder(this);
			convertView = getInflaterView(R.layout.item_chat_evaluate);

			holder.nickView = (TextView) convertView
					.findViewById(R.id.chat_evaluate_nick);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.call_record_time);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.chat_evaluate_title);
			holder.impressionView = (TextView) convertView
					.findViewById(R.id.chat_evaluate_desc);

			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		try {

			if (records != null) {
				ChatEvaluate record = records.get(position);

				if (record != null) {

					if (keyIsSelf) {
						// For the user's own list, names over three characters keep three and gain
						// "...", so a five-letter name shows its first three letters plus "...".
						String nameString = record.getNick();
						if (nameString.length() > 3) {
							nameString = nameString.substring(0, 3) + "...";
						}
						holder.nickView.setText(nameString);
					} else {
						// For others, any non-empty name is cut to its first character followed by
						// "**", whatever its length.
						String nameString = record.getNick();
						if (!TextUtils.isEmpty(nameString)) {
							nameString = nameString.substring(0, 1) + "**";
						}
						holder.nickView.setText(nameString);
					}

					String timeString = record.getStime();
					// A null or empty time or title leaves the text a recycled row already had.
					if (timeString != null && !"".equals(timeString)) {
						holder.timeView.setText(timeString);
					}

					String titleString = record.getTitle();
					if (titleString != null && !"".equals(titleString)) {
						holder.titleView.setText(titleString);
					}

					holder.impressionView.setText(record.getImprename());
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public final boolean isSelf() {
		return keyIsSelf;
	}

	public final void notifyDataChanged(List<ChatEvaluate> records) {
		this.records = records;
		notifyDataSetChanged();
	}

	public final void setSelf(boolean keyIsSelf) {
		this.keyIsSelf = keyIsSelf;
	}
}

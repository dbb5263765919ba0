/*
 * Shows CallRecord entries in one of two layouts picked by the constructor's mode. Mode 0 hides
 * the evaluation row, the time and the evaluation text and reuses the score view to show the start
 * time. Any other mode shows the score (or 0.00), a label for the evaluation score and a click
 * listener built for that record. Both modes fill the meter number, the minutes and the formatted
 * start time. Records arrive through notifyDataChanged, and getCount is zero before that.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.CallRecord;

import java.util.List;

public final class CallRecordAdapter extends BaseListAdapter {
	
	Context context;
	private List<CallRecord> records;
	private int mode;

	public CallRecordAdapter(Context context, int mode) {
		super(context);
		this.context = context;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CallRecordViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new CallRecordViewHolder(this);

			convertView = this.getInflaterView(R.layout.callrecord_list_item);
			viewHolder.meternoText = (TextView) convertView.findViewById(R.id.callrecord_listview_item_meterid_text);
			viewHolder.minutesText = (TextView) convertView.findViewById(R.id.callrecord_listview_item_minutes_text);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.callrecord_listview_item_time);
			viewHolder.scoreText = (TextView) convertView.findViewById(R.id.callrecord_listview_item_score_text);
			viewHolder.evaluateText = (TextView) convertView.findViewById(R.id.callrecord_listview_item_evaluate_text);
			viewHolder.evaluateRow = convertView.findViewById(R.id.callrecord_listview_item_evaluate);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CallRecordViewHolder) convertView.getTag();
		}

		if (records != null) {
			CallRecord record = records.get(position);
			if (record != null) {

				// callminutes must parse as a whole number or Integer.valueOf throws; parsing
				// drops leading zeros, so "05" prints as 5Min.
				int total = Integer.valueOf(record.getCallminutes());				
				
				if (mode == 0) {
					String startTime = record.getStarttime();
					// Expects a start time shaped like y/MM/dd HH:mm:ss: splitting on "/" leaves
					// "dd HH:mm:ss" in part 2, splitting that on ":" gives "dd HH", "mm" and "ss",
					// and the result is "MM/dd HH:mm" with the seconds dropped. Fewer than three
					// slash parts or two colon parts throws.
					String[] dateParts = startTime.split("/");
					String[] timeParts = dateParts[2].split(":");
					String time = dateParts[1] + "/" + timeParts[0] + ":" + timeParts[1];
					viewHolder.evaluateRow.setVisibility(View.GONE);
					viewHolder.scoreText.setText(time);
					viewHolder.timeText.setVisibility(View.GONE);
					viewHolder.evaluateText.setVisibility(View.GONE);
				} else {
					viewHolder.timeText.setVisibility(View.VISIBLE);
					viewHolder.evaluateText.setVisibility(View.VISIBLE);
					viewHolder.evaluateRow.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(record.getScore())) {
						viewHolder.scoreText.setText(record.getScore());
					} else {
						viewHolder.scoreText.setText("0.00");
					}
					// evaluatescore must parse as an int. Scores 1 and 2 share one label, as do 4
					// and 5; a value outside 0 to 5 matches no case and leaves the label from the
					// row's previous use.
					int eScore = Integer.valueOf(record.getEvaluatescore());
					switch (eScore) {
					case 0:
						viewHolder.evaluateText.setText("未评价");
						break;
					case 1:
						viewHolder.evaluateText.setText("差评");
						break;
					case 2: 
						viewHolder.evaluateText.setText("差评");
						break;
					case 3:
						viewHolder.evaluateText.setText("中评");
						break;
					case 4:
						viewHolder.evaluateText.setText("好评");
						break;
					case 5:
						viewHolder.evaluateText.setText("好评");
						break;
					}					
					viewHolder.evaluateText.setOnClickListener(new EvaluateClickListener(this, record));
				}
				
					
				
				viewHolder.meternoText.setText(record.getMeterno());
				viewHolder.minutesText.setText(total + "Min");
				
				// The time text is filled in every mode, even though mode 0 hides it.
				String startTime2 = record.getStarttime();
				String[] dateParts = startTime2.split("/");
				String[] timeParts = dateParts[2].split(":");
				String time2 = dateParts[1] + "/" + timeParts[0] + ":" + timeParts[1];
				viewHolder.timeText.setText(time2);

			}
		}

		return convertView;
	}

	public final void notifyDataChanged(List<CallRecord> records) {
		this.records = records;
		notifyDataSetChanged();
	}

}

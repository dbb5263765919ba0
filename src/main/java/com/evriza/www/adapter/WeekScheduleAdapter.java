/*
 * Lists weekly call-availability entries, each row showing a day label and either the allowed
 * times or an all-day message. The mode given at construction decides whether the edit view is
 * shown, and notifyDataChanged supplies the entries and redraws.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.WeekSchedule;
import com.evriza.www.util.ToastUtil;

import java.util.List;
import java.util.Map;

public final class WeekScheduleAdapter extends BaseListAdapter {
	private int mode;
	private List<WeekSchedule> items;

	public WeekScheduleAdapter(Context context, int mode) {
		super(context);
		this.mode = mode;
	}

	@Override
	public final int getCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the entry.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WeekViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new WeekViewHolder(this);
			convertView = getInflaterView(R.layout.item_week_schedule);

			mHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.week_layout);
			mHolder.weekView = (TextView) convertView
					.findViewById(R.id.week_view);
			mHolder.timeView = (TextView) convertView
					.findViewById(R.id.week_time_view);
			mHolder.divider = convertView.findViewById(R.id.divider);
			mHolder.extraView = (TextView) convertView
					.findViewById(R.id.edit_time_view);

			convertView.setTag(mHolder);
		} else {
			mHolder = (WeekViewHolder) convertView.getTag();
		}

		if (items != null) {
			WeekSchedule schedule = items.get(position);
			if (schedule != null) {
				// Mode 1 hides the edit view; since mode never changes after construction,
				// recycled rows never need it shown again.
				if (mode == 1) {
					mHolder.extraView.setVisibility(View.GONE);
				}

				// The divider is set both ways because recycled rows keep their old visibility;
				// only the last row hides it.
				if (position == items.size() - 1) {
					mHolder.divider.setVisibility(View.GONE);
				} else {
					mHolder.divider.setVisibility(View.VISIBLE);
				}

				// The day number is lowered by one before it is turned into a label.
				mHolder.weekView.setText(ToastUtil.getWeekOfDate(schedule
						.getWd() - 1));

				if (schedule.getTt().equals("1")) {
					//全天不可通话
					mHolder.timeView.setText("全天不可通话");
				} else {
					//有通话时间安排的
					String time = "";
					Map<String,String> timeMap = schedule.getTimeMap();
					// Each time range is followed by four spaces, in the map's iteration order; a
					// range of 00:00-24:00 anywhere in the result replaces the whole text with the
					// all-day label.
					for (Map.Entry<String, String> entry : timeMap.entrySet()) { 
						String timeInfo = entry.getValue();
						time += timeInfo+"    ";
					}
					if (time.contains("00:00-24:00")) {
						mHolder.timeView.setText("全天可通话");
					} else {
						mHolder.timeView.setText(time);
					}

				}

			}
		}

		return convertView;
	}

	public final void notifyDataChanged(List<WeekSchedule> items) {

		this.items = items;

		notifyDataSetChanged();
	}
}

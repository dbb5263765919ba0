/*
 * Shows Topic entries in the same three-column divider grid as ImpressGridAdapter and marks the
 * ones named in a space-separated tag string. The constructor does the marking once: it splits the
 * tags, sets each topic's selected flag through impressIsExist, and puts each selected topic into
 * the caller's map under its list index. getView then draws selected topics in the prompt blue
 * color with a bottom divider.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.Topic;

import java.util.List;
import java.util.Map;

public final class ImpressSelectAdapter extends BaseListAdapter {
	
	private Context context;
	private ImpressSelectViewHolder holder;
	private String[] selectedTags;
	private List<Topic> impresses;
	
	public ImpressSelectAdapter(Context context, List<Topic> impresses, Map<Integer, Topic> selectedImpressesData, String tags) {
		super(context);
		this.context = context;
		this.impresses = impresses;
		// A null or empty tag string leaves selectedTags null, so every topic ends up unmarked.
		if (tags != null) {
			if (!"".equals(tags)) {
				selectedTags = tags.split(" ");
			}
		}
		// Reads impresses.size() directly, so the list must not be null. Every topic's flag is
		// overwritten, clearing any earlier selection; with tags "a b" and topics a, c, b, indexes
		// 0 and 2 go into the map.
		for (int i = 0; i < impresses.size(); i++) {			
			Topic t = this.impresses.get(i);
			if (impressIsExist(t.getContent())) {
				t.setSelected(true);
				if (selectedImpressesData != null) {
					selectedImpressesData.put(i, t);
				}
			} else {
				t.setSelected(false);
			}
		}
	}

	@Override
	public int getCount() {
		return impresses != null ? impresses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return impresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ImpressSelectViewHolder(this);
			convertView = this.getInflaterView(R.layout.grid_impress_item);
			holder.impressText = (TextView) convertView.findViewById(R.id.grid_impress_item_text);
			holder.bottomLine = convertView.findViewById(R.id.grid_impress_item_bottom_line);
			holder.rightLine = convertView.findViewById(R.id.grid_impress_item_right_line);

			convertView.setTag(holder);
		} else {
			holder = (ImpressSelectViewHolder) convertView.getTag();
		}
		
		// Third-column cells hide the right divider.
		if (position % 3 == 2) {
			holder.rightLine.setVisibility(View.GONE);
		} else {
			holder.rightLine.setVisibility(View.VISIBLE);
		}
		holder.bottomLine.setVisibility(View.VISIBLE);
		// Same last-row rule as ImpressGridAdapter: size % 3 gives how many trailing cells lose
		// the bottom divider, with 0 meaning three.
		switch (impresses.size() % 3) {
		case 1:
			if (position == (impresses.size() - 1)) {
				holder.bottomLine.setVisibility(View.GONE);
			}
			break;
		case 2:
			if ((position == (impresses.size() - 1)) || (position == (impresses.size() - 2))) {
				holder.bottomLine.setVisibility(View.GONE);
			}
			break;
		case 0:
			if ((position == (impresses.size() - 1)) || (position == (impresses.size() - 2))
					|| (position == (impresses.size() - 3))) {
				holder.bottomLine.setVisibility(View.GONE);
			}
			break;
		}
		
		if (impresses != null) {
			Topic t = impresses.get(position);
			if (t != null) {
				holder.impressText.setText(t.getContent());
				if (t.isSelected()) {
					holder.bottomLine.setVisibility(View.VISIBLE);
					holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.prompt_blue_color));
					holder.impressText.setTextColor(context.getResources().getColor(R.color.prompt_blue_color));
				} else {
					holder.impressText.setTextColor(context.getResources().getColor(R.color.card_gray_distinguish_light));
					holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.card_gray_color));
				}
			}
		} 
				
		return convertView;
	}
	
	/**
	 * Compares case-sensitively and exactly against each split tag; returns false when no tags
	 * were given.
	 */
	public final boolean impressIsExist(String impress) {
		boolean isExist = false;
		if (selectedTags != null) {
			for (String tag : selectedTags) {
				if (tag.equals(impress)) { // 已选里面存在
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

}

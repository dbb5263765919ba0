/*
 * Lays ImpressTag names out in a three-column grid drawn with divider views. Each cell hides its
 * right divider in the last column and its bottom divider in the last row. A selected tag then
 * forces the bottom divider back on and colors it and the text with the prompt blue color. The
 * one-argument constructor leaves the list null, so that grid stays empty.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.ImpressTag;

import java.util.List;

public final class ImpressGridAdapter extends BaseListAdapter {
	
	private Context context;
	/**
	 * Reassigned on every call; it only carries the current cell's views within one getView.
	 */
	private ImpressGridViewHolder holder;
	private List<ImpressTag> impressList;
	
	public ImpressGridAdapter(Context context, List<ImpressTag> impressList) {
		super(context);
		this.context = context;
		this.impressList = impressList;
	}
	public ImpressGridAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return impressList != null ? impressList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return impressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ImpressGridViewHolder(this);
			convertView = this.getInflaterView(R.layout.grid_impress_item);
			holder.impressText = (TextView) convertView.findViewById(R.id.grid_impress_item_text);
			holder.bottomLine = convertView.findViewById(R.id.grid_impress_item_bottom_line);
			holder.rightLine = convertView.findViewById(R.id.grid_impress_item_right_line);
			
			convertView.setTag(holder);
		} else {
			holder = (ImpressGridViewHolder) convertView.getTag();
		}

		holder.impressText.setText(impressList.get(position).getImpressName());
		// Positions 2, 5, 8 and so on sit in the third column, which has no divider to its right.
		if (position % 3 == 2) {
			holder.rightLine.setVisibility(View.GONE);
		} else {
			holder.rightLine.setVisibility(View.VISIBLE);
		}
		holder.bottomLine.setVisibility(View.VISIBLE);
		// The remainder tells how many cells the last row holds, with 0 meaning a full row of
		// three: for 7 tags only position 6 loses its bottom line, and for 6 tags positions 3, 4
		// and 5 do.
		switch (impressList.size() % 3) {
		case 1:
			if (position == (impressList.size() - 1)) {
				holder.bottomLine.setVisibility(View.GONE);
			}
			break;
		case 2:
			if ((position == (impressList.size() - 1)) || (position == (impressList.size() - 2))) {
				holder.bottomLine.setVisibility(View.GONE);
			}
			break;	
		case 0:
			if ((position == (impressList.size() - 1)) || (position == (impressList.size() - 2)) || (position == (impressList.size() - 3))) {
				holder.bottomLine.setVisibility(View.GONE);
			}
			break;
		}
		
		if (impressList.get(position).isSelected()) {
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.prompt_blue_color));
			holder.impressText.setTextColor(context.getResources().getColor(R.color.prompt_blue_color));
		} else {
			holder.impressText.setTextColor(context.getResources().getColor(R.color.prompt_none_color));
			holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.card_gray_color));
		}
		
		return convertView;
	}

}

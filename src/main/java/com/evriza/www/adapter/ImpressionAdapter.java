/*
 * Lays out impression tags as text items with a divider and an underline, treating positions in
 * groups of three. The holder field is shared across getView calls and points to the holder of the
 * row currently being bound. Underline and divider visibility are reset on every bind, so recycled
 * views carry nothing over. Selected tags are drawn in the theme orange with their underline
 * forced visible; all others are drawn grey.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.ImpressTag;

import java.util.List;

public final class ImpressionAdapter extends BaseListAdapter {

	public ImpressionAdapter(Context context, List<ImpressTag> data) {
		super(context);
		this.context = context;
		this.impressions = data;
	}

	private Context context;
	private List<ImpressTag>impressions;
	private ImpressionViewHolder holder;
	
	@Override
	public int getCount() {
		return impressions == null ? 0 : impressions.size();
	}

	@Override
	public Object getItem(int position) {
		return impressions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ImpressionViewHolder(this);
			convertView = super.getInflaterView(R.layout.item_impression);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_impression_name);
			holder.lineView = convertView
					.findViewById(R.id.line_impression);
			holder.dividerView=convertView.findViewById(R.id.divider_impression);
			convertView.setTag(holder);
		} else {
			holder = (ImpressionViewHolder) convertView.getTag();
		}
		
		// The last item of each group of three (positions 2, 5, 8, ...) hides its divider.
		if(position%3==2)
		{
			holder.dividerView.setVisibility(View.GONE);
			
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		// Reset to visible first, because a recycled view may still be GONE from its previous
		// position.
		holder.lineView.setVisibility(View.VISIBLE);
		
		// Hides the underline on the items of the final group. With 7 tags (7 % 3 = 1) only
		// position 6 is hidden; with 8, positions 6 and 7; with 9, positions 6, 7 and 8.
		switch (impressions.size()%3) {
		case 0:
			if((position==impressions.size()-1)||(position==impressions.size()-2)||(position==impressions.size()-3))
			{
				holder.lineView.setVisibility(View.GONE);		
			}
			break;
		case 1:
			if(position==impressions.size()-1)
			{
				holder.lineView.setVisibility(View.GONE);		
			}
			break;
		case 2:
			if((position==impressions.size()-1)||(position==impressions.size()-2))
			{
				holder.lineView.setVisibility(View.GONE);		
			}
			break;
		}

		if (impressions != null) {
			ImpressTag entity = impressions.get(position);
			if (entity != null) {
				holder.nameView.setText(entity.getImpressName());
				// A selected tag shows its underline even when it sits in the final group.
				if (entity.isSelected()) {
					holder.lineView.setVisibility(View.VISIBLE);
					holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.theme_orange));
					holder.nameView.setTextColor(context.getResources().getColor(R.color.theme_orange));
				} else {
					holder.nameView.setTextColor(context.getResources()
							.getColor(R.color.theme_grey));
					holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.theme_light_grey));
				}
			}
		}
		return convertView;
	}
}

/*
 * Shows Gift entries in a grid with one selectable cell. Each cell shows the gift image, name,
 * price and a point value worked out from the price, and the cell whose position equals
 * selectedIndex gets the checked background. setSelectItem and notifyDataSetChanged(List) each
 * change state and then redraw the grid, and getSelectItem reads the selection back.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.Gift;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;

import java.util.List;

public final class GiftGridAdapter extends BaseAdapter {
		
	Context context;
	private List<Gift> gifts;
	/**
	 * Defaults to 0, so the first cell is highlighted until setSelectItem is called.
	 */
	private int selectedIndex;
	
	public GiftGridAdapter(Context context) {
		this.context = context;
	}	
	
	@Override
	public int getCount() {
		return gifts != null ? gifts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
				
		GiftGridViewHolder viewHolder = null;
		
		if (convertView == null) {
			
			viewHolder = new GiftGridViewHolder(this);
			
			convertView = View.inflate(context, R.layout.gird_item_gift, null);
			viewHolder.container = (RelativeLayout)convertView.findViewById(R.id.gird_item_gift_container);
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.gird_item_gift_main_icon);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.gird_item_gift_name);
			viewHolder.priceText = (TextView)convertView.findViewById(R.id.gird_item_gift_price);
			viewHolder.scoreText = (TextView)convertView.findViewById(R.id.gird_item_gift_score);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GiftGridViewHolder) convertView.getTag();			
		}
		
		// Reset first because cells are recycled; without it a cell that was once selected would
		// keep the checked background.
		viewHolder.container.setBackgroundResource(R.drawable.bg_input_default);
		if (selectedIndex == position) {
			viewHolder.container.setBackgroundResource(R.drawable.checkbox_gift_on);
		}
		
		if (gifts != null) {
			Gift gift = gifts.get(position);
			if (gift != null) {
				
				if (!TextUtils.isEmpty(gift.getImg())) {
					try {
						// Failures while loading are caught and printed so the text fields below
						// still get filled.
						ImageLoader.downLoadImage(ToastUtil.formatPath(gift.getImg()), viewHolder.icon);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				viewHolder.nameText.setText("礼物：" + gift.getGiftname());				
				viewHolder.priceText.setText("价值：" + gift.getPrice() + "考米币");
				// The price must parse as a float. Points are half the price times 1000, cut to an
				// int: a price of 3.5 gives 1.75 * 1000 = 1750.
				int score = (int)((Float.parseFloat(gift.getPrice()) / 2) * 1000);
				viewHolder.scoreText.setText("送TA可获得" + score + "积分");
			}
		}

		return convertView;
	}
	
	public final void notifyDataSetChanged(List<Gift> datas) {
		this.gifts = datas;
		super.notifyDataSetChanged();
	}
	
	public final void setSelectItem(int position) {
		this.selectedIndex = position;
		super.notifyDataSetChanged();
	}
	
	public int getSelectItem() {
		return selectedIndex;
	}
}

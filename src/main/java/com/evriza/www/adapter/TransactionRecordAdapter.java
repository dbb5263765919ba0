/*
 * Lists MoneyDetail records as rows of time, type, amount detail and last value, caching the four
 * text views in a TransactionViewHolder on each row's tag. Data arrives by reference through
 * notifyDataChanged, and getCount reports zero until then.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.MoneyDetail;

import java.util.List;

public final class TransactionRecordAdapter extends BaseListAdapter {
	
	public TransactionRecordAdapter(Context context) {
		super(context);
	}

	/**
	 * Null until notifyDataChanged is called.
	 */
	private List<MoneyDetail>items;
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		TransactionViewHolder holder=null;
		if(convertView==null)
		{
			holder=new TransactionViewHolder(this);
			convertView=super.getInflaterView(R.layout.item_transaction_record);
			holder.timeView=(TextView) convertView.findViewById(R.id.tv_time);
			holder.typeView=(TextView) convertView.findViewById(R.id.tv_type);
			holder.detailView=(TextView) convertView.findViewById(R.id.tv_detail);
			holder.lastView=(TextView) convertView.findViewById(R.id.tv_last);
			convertView.setTag(holder);
		}
		else
		{
			holder=(TransactionViewHolder) convertView.getTag();
		}
		
		if(items!=null)
		{
			MoneyDetail entity=items.get(position);
			if(entity!=null)
			{
				holder.timeView.setText(entity.getTime());
				holder.typeView.setText(entity.getType());
				String detail=entity.getDetail();
				// Details that already contain "-" are shown as they are; anything else gets a
				// leading "+". So "-20" stays "-20", "20" becomes "+20", and an empty detail shows
				// just "+".
				if(!TextUtils.isEmpty(detail)&&detail.contains("-"))
				{
					holder.detailView.setText(detail);
				}
				else
				{
					holder.detailView.setText("+"+detail);
				}
				
				holder.lastView.setText(entity.getLast());
			}
		}
		return convertView;
	}

	/**
	 * Keeps the caller's list by reference and asks the list to redraw.
	 */
	public final void notifyDataChanged(List<MoneyDetail> data)
	{
		this.items=data;
		super.notifyDataSetChanged();
	}
	
}

/*
 * Shows OrderUser entries as rows of a nick and a partly masked number, caching the two text views
 * in a PhoneViewHolder on each row's tag. The list is set by reference through notifyDataChanged,
 * and no rows are shown until then.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.OrderUser;

import java.util.List;

public final class PhoneListAdapter extends BaseListAdapter {
	
	public PhoneListAdapter(Context context) {
		super(context);
	}
	
	private List<OrderUser>items;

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
		PhoneViewHolder holder=null;
		if(convertView==null)
		{
			holder=new PhoneViewHolder(this);
			convertView=super.getInflaterView(R.layout.item_phone_list);
			holder.nickView=(TextView) convertView.findViewById(R.id.tv_nick);
			holder.numView=(TextView) convertView.findViewById(R.id.tv_phone_number);
			convertView.setTag(holder);
		}else
		{
			holder=(PhoneViewHolder) convertView.getTag();
		}
		if(items!=null)
		{
			OrderUser entity=items.get(position);
			if(entity!=null)
			{
				holder.nickView.setText(entity.getNick());
				// The masked number is the first character, then "**", then the rest from character 3.
				// For "abcdefg" this gives "a**defg".
				String number=entity.getNum().substring(0,1);				
				String newnumber=entity.getNum().substring(3);		
				newnumber=number+"**"+newnumber;
				holder.numView.setText(newnumber);
			}
		}
		return convertView;
	}
	
	/**
	 * Keeps the caller's list by reference and redraws.
	 */
	public final void notifyDataChanged(List<OrderUser> data)
	{
		this.items=data;
		super.notifyDataSetChanged();
		
	}

}

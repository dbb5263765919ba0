/*
 * Lists SystemMessage notices with a read or unread icon, the add time and the content. The list
 * comes from the two-argument constructor or from notifyDataChanged, which replaces it and
 * redraws. With the one-argument constructor getCount is zero until then.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.SystemMessage;

import java.util.List;

public final class NoticeAdapter extends BaseListAdapter {
	
	private List<SystemMessage> notices;
	private Context context;
	
	public NoticeAdapter(Context context) {
		super(context);
		this.context = context;
	}
	public NoticeAdapter(Context context, List<SystemMessage> notices) {
		super(context);
		this.context = context;
		this.notices = notices;
	}
	

	@Override
	public int getCount() {
		return notices != null ? notices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
				
		NoticeViewHolder viewHolder = null;
		
		if (convertView == null) {
			
			viewHolder = new NoticeViewHolder(this);
			// Views are looked up once per inflated row and kept in the tag; later binds read them
			// back from there.
			convertView = this.getInflaterView(R.layout.listview_notice_item);
			viewHolder.readIcon = (ImageView)convertView.findViewById(R.id.notice_item_left_ico);
			viewHolder.labelText = (TextView)convertView.findViewById(R.id.notice_item_label_text);
			viewHolder.timeText = (TextView)convertView.findViewById(R.id.notice_item_time_text);
			viewHolder.contentText = (TextView)convertView.findViewById(R.id.notice_item_content_text);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NoticeViewHolder) convertView.getTag();			
		}

		if (viewHolder != null) {
			
			SystemMessage notice = notices.get(position);			
			if (notice != null) {
				
				// Only isRead 1 counts as read; any other value shows the unread icon, and since
				// both branches set the image a recycled row never keeps an earlier icon.
				if (notice.getIsRead() == 1) { // 已读
					viewHolder.readIcon.setImageResource(R.drawable.notice_item_ico_read);
				} else { //未读
					viewHolder.readIcon.setImageResource(R.drawable.notice_item_ico_unread);
				}
							
				viewHolder.timeText.setText(notice.getAddTime());
				viewHolder.contentText.setText(notice.getContent());
			}
		}
		
		return convertView;
	}
	
	public final void notifyDataChanged(List<SystemMessage> notices) {
		this.notices = notices;
		notifyDataSetChanged();
	}

}

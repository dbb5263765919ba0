/*
 * Binds a list of Friend entries to rows that show an avatar, a nick, a prefixed number and a
 * button whose listener is built for that row's entry. The list is swapped in through
 * notifyDataChanged, and getCount reports zero until then. removeBadMan keeps its dialog on the
 * adapter, and BadManHandler, created together with the adapter, reads that same dialog plus the
 * context and activity fields, so it can cancel the dialog and report the outcome.
 */
package com.evriza.www.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.Friend;
import com.evriza.www.person.activity.PersonBadManActivity;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ImageLoader;

import java.util.List;

public final class BadManAdapter extends BaseListAdapter {
	
	Context context;
	PersonBadManActivity activity;
	private List<Friend> users;
	/**
	 * Written by removeBadMan and cancelled by BadManHandler when it handles a message, so both
	 * sides must work on this one adapter instance.
	 */
	Dialog dialog;
	
	public BadManAdapter(Context context, PersonBadManActivity activity) {
		super(context);
		this.context = context;
		this.activity = activity;
	}

	// Shows a loading dialog and starts the background task for the given id.
	static void removeBadMan(BadManAdapter adapter, String id) {
		adapter.dialog = DialogUtil.createDialog(adapter.context);
		adapter.dialog.show();
		new Thread(new RemoveBadManTask(adapter, id)).start();
	}

	@Override
	public int getCount() {
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);	
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BadManViewHolder viewHolder = null;
		
		if (convertView == null) {
			
			viewHolder = new BadManViewHolder(this);
			convertView = this.getInflaterView(R.layout.person_bad_listview_item);
			viewHolder.nickText = (TextView)convertView.findViewById(R.id.person_bad_listivew_item_nick);
			viewHolder.numText = (TextView)convertView.findViewById(R.id.person_bad_listview_item_num);	
			viewHolder.button = (Button)convertView.findViewById(R.id.person_bad_listview_item_btn);
			viewHolder.avatarImage = (ImageView)convertView.findViewById(R.id.person_bad_listview_item_avatar);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BadManViewHolder) convertView.getTag();			
		}
		
		if (users != null) {
			Friend user = users.get(position);
			if (user != null) {
				if (user.getImg() != null && !"".equals(user.getImg())) {
					String imgPath = "" + user.getImg();
					ImageLoader.getInstance().requestBitmap(imgPath, viewHolder.avatarImage);
				}
				viewHolder.nickText.setText(user.getNick());
				viewHolder.numText.setText("考米号：" + user.getNum());
				// A new listener is set on every bind so the button stays tied to the entry now in
				// this row, not to one from an earlier use of the recycled view.
				viewHolder.button.setOnClickListener(new BadManClickListener(this, user));
			}
		}
		
		return convertView;
	}

	/**
	 * Built with the no-argument Handler constructor while the adapter is being constructed, so
	 * its messages run on the Looper of the thread that created the adapter.
	 */
	Handler handler = new BadManHandler(this);
	
	public final void notifyDataChanged(List<Friend> users) {
		this.users = users;
		notifyDataSetChanged();
	}
	
}

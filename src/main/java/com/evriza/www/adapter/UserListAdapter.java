/*
 * Binds Friend entries to user rows showing avatar, nick, number, age, online state, VIP mark, a
 * count badge, and either a tag or a topic line. The displayMode given to the constructor picks
 * between those last two: 1 shows the tag and any other value the topic. Views are found once per
 * inflated row and kept on its tag. Data comes in through notifyDataChanged, which swaps the list
 * and redraws.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.Friend;
import com.evriza.www.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class UserListAdapter extends BaseAdapter {
	
	/**
	 * Starts as an empty list so getCount and getView work before any data arrives;
	 * notifyDataChanged replaces the reference rather than copying entries.
	 */
	private List<Friend> users = new ArrayList<Friend>();	
	private Context context;
	private int displayMode = 0;
	
	public UserListAdapter(Context context, int displayMode) {
		this.context = context;
		this.displayMode = displayMode;
	}
	
	@Override
	public int getCount() {
		return users.size();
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
		
		UserViewHolder viewHolder = null;
				
		if (convertView == null) {
			
			viewHolder = new UserViewHolder(this);
						
			convertView = LayoutInflater.from(context).inflate(R.layout.below_listview_user, null);
			
			viewHolder.frame = (RelativeLayout)convertView.findViewById(R.id.below_listview_user_select_frame);
			viewHolder.extraLayout = (RelativeLayout)convertView.findViewById(R.id.below_user_list_extra_layout);
			viewHolder.countLayout = (RelativeLayout)convertView.findViewById(R.id.below_listview_user_message_countlayout);
			viewHolder.nickText = (TextView)convertView.findViewById(R.id.user_list_image_bottom_nickname);
			viewHolder.numText = (TextView)convertView.findViewById(R.id.user_list_image_bottom_usernum);
			viewHolder.vipIcon = (ImageView)convertView.findViewById(R.id.user_list_image_bottom_vipicon);
			viewHolder.stateIcon = (ImageView)convertView.findViewById(R.id.user_list_image_bottom_stateicon);
			viewHolder.locationText = (TextView)convertView.findViewById(R.id.user_list_image_bottom_locationname);
			viewHolder.countText = (TextView)convertView.findViewById(R.id.below_listview_user_message_countnum);
			viewHolder.avatarImage = (ImageView)convertView.findViewById(R.id.user_list_image_bottom_avatar);
			viewHolder.ageText = (TextView)convertView.findViewById(R.id.user_list_image_bottom_age);
			viewHolder.topicText = (TextView)convertView.findViewById(R.id.user_list_image_bottom_topicname);
			viewHolder.sexIcon = (ImageView)convertView.findViewById(R.id.below_listview_user_sex);
									
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UserViewHolder) convertView.getTag();			
		}
		
		if (viewHolder != null) {
			Friend user = users.get(position);
			if (user != null) {
				// The avatar loads only when an image URL is present; without one the loader clears the
				// view. Sex 1 gets blue and the man icon, 2 gets pink and the woman icon, and other
				// values clear both.
				if (!TextUtils.isEmpty(user.getImg())) {
					
					ImageLoader.getInstance().requestBitmap(user.getImg(), viewHolder.avatarImage);					
					
				} else {
					ImageLoader.getInstance().requestBitmap(null, viewHolder.avatarImage);
				}
				if (user.getSex() == 1) {
					viewHolder.frame.setBackgroundResource(R.drawable.below_listview_user_under_blue);
					viewHolder.sexIcon.setImageResource(R.drawable.below_listview_user_man);
				} else if (user.getSex() == 2) {
					viewHolder.frame.setBackgroundResource(R.drawable.below_listview_user_under_pink);
					viewHolder.sexIcon.setImageResource(R.drawable.below_listview_user_woman);
				} else {
					viewHolder.frame.setBackgroundResource(0);
					viewHolder.sexIcon.setImageDrawable(null);
				}
				viewHolder.nickText.setText(user.getNick());
				// The number is wrapped in parentheses, so 1234 shows as (1234).
				viewHolder.numText.setText("(" + user.getNum() + ")");
				viewHolder.ageText.setText(user.getAge());
				
				// States 2 and 5 both get the green dot; every other value, 0 included, gets gray.
				if (user.getState() == 2 || user.getState() == 5) {
					viewHolder.stateIcon.setBackgroundResource(R.drawable.a_green);
				} else {
					viewHolder.stateIcon.setBackgroundResource(R.drawable.a_gray);
				}
				
				// Only isvip 1 shows the icon; both branches set visibility so a recycled row
				// never keeps an earlier user's state.
				if (user.getIsvip() == 1) { //VIP
					viewHolder.vipIcon.setVisibility(View.VISIBLE);
				} else {
					viewHolder.vipIcon.setVisibility(View.GONE);
				}
				
				// The extra layout is hidden for every row this adapter binds.
				viewHolder.extraLayout.setVisibility(View.GONE);
				
				// The badge shows only for a positive count, so pcount 3 shows the text 3, while 0
				// or a negative count hides it.
				if (user.getPcount() > 0) {
					viewHolder.countLayout.setVisibility(View.VISIBLE);
					viewHolder.countText.setText(String.valueOf(user.getPcount()));
				} else {
					viewHolder.countLayout.setVisibility(View.GONE);
				}
				
				// getTag() and getTopic() are compared with equals, so whichever one is used must
				// not be null; an empty value sets empty text, which clears any text from the
				// row's earlier use.
				if (displayMode == 1) {
					if (!user.getTag().equals("")) {
						viewHolder.topicText.setText(user.getTag());
					} else {
						viewHolder.topicText.setText("");
					}
				} else {
					if (!user.getTopic().equals("")) {
						viewHolder.topicText.setText(user.getTopic());
					} else {
						viewHolder.topicText.setText("");
					}
				}								
			}
		}
		
		return convertView;
	}
	
	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to it show up on the
	 * next redraw.
	 */
	public final void notifyDataChanged(List<Friend> users) {
		this.users = users;
		notifyDataSetChanged();
	}
	
}

/*
 * Binds a list of Friend rooms to rows of item_room_list using the holder pattern. A row's child
 * views are looked up once when it is first inflated, cached in a RoomViewHolder set as the view's
 * tag, and reused when the list recycles the row. The list arrives only through notifyDataChanged,
 * which keeps the caller's list by reference and triggers a redraw; until then getCount reports
 * zero rows. The viewType passed at construction changes only how the topic line is filled.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.Friend;
import com.evriza.www.util.ImageLoader;

import java.util.List;

public final class ChatRoomAdapter extends BaseListAdapter {
	
	public ChatRoomAdapter(Context context) {
		super(context);
	}

	/**
	 * Null until notifyDataChanged is called, which getCount reports as an empty list.
	 */
	private List<Friend>rooms;
	/**
	 * Stays 0 when the one-argument constructor is used, so the type 3 gift-total line is off for
	 * that adapter.
	 */
	private int viewType;
	
	public ChatRoomAdapter(Context context, int viewType) {
		super(context);
		this.viewType=viewType;
	}

	@Override
	public int getCount() {
		return rooms == null ? 0 : rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomViewHolder holder = null;
		if (convertView == null) {
			holder = new RoomViewHolder(this);
			convertView = super.getInflaterView(R.layout.item_room_list);
			holder.sexLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_sex);
			holder.hiddenLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_hidden);
			holder.countLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_count);
			holder.nickView = (TextView) convertView
					.findViewById(R.id.tv_room_nick);
			holder.numView = (TextView) convertView
					.findViewById(R.id.tv_room_num);
			holder.vipIcon = (ImageView) convertView
					.findViewById(R.id.iv_room_vip);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.iv_room_state);
			holder.subView = (TextView) convertView.findViewById(R.id.tv_sub);
			holder.pcountView = (TextView) convertView
					.findViewById(R.id.tv_pcount);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_room_avatar);
			holder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
			holder.topicView = (TextView) convertView
					.findViewById(R.id.tv_topic);
			holder.sexIcon = (ImageView) convertView
					.findViewById(R.id.iv_room_sex);

			// Hidden once, at inflation. Nothing in the binding code shows it again, so recycled
			// rows keep it hidden.
			holder.hiddenLayout.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (RoomViewHolder) convertView.getTag();
		}

		if (holder != null) {
			Friend entity = rooms.get(position);
			if (entity != null) {
				// An entry with no image has its avatar cleared by the loader. Sex values other than
				// 1 or 2 clear the layout and icon.
				if (!TextUtils.isEmpty(entity.getImg())) {
					holder.avatarView.setBackgroundResource(R.drawable.circle_picture_background);
					ImageLoader.downLoadImage(entity.getImg().trim(),
							holder.avatarView);
				} else {
					ImageLoader.downLoadImage(null, holder.avatarView);
				}
				if (entity.getSex() == 1) {
					holder.sexLayout
							.setBackgroundResource(R.drawable.shape_male);
					holder.sexIcon
							.setImageResource(R.drawable.icon_userinfo_male);
				} else if (entity.getSex() == 2) {
					holder.sexLayout
							.setBackgroundResource(R.drawable.shape_female);
					holder.sexIcon
							.setImageResource(R.drawable.icon_userinfo_female);
				} else {
					holder.sexLayout.setBackgroundResource(0);
					holder.sexIcon.setImageDrawable(null);
				}
				// Nicks longer than five characters are cut to their first four plus "...":
				// "abcdefg" becomes "abcd...". A nick of exactly five characters is shown whole.
				if (entity.getNick().length() > 5) {
					holder.nickView.setText(entity.getNick().substring(0, 4)
							+ "...");
				} else {
					holder.nickView.setText(entity.getNick());
				}
				// The room number is wrapped in parentheses, e.g. 12 becomes "(12)".
				holder.numView.setText("(" + entity.getNum() + ")");
				holder.ageView.setText(entity.getAge());
				// States 2 and 5 both show the busy mark; every other state value shows the free
				// mark.
				if (entity.getState() == 2 || entity.getState() == 5) {
					holder.stateIcon
							.setBackgroundResource(R.drawable.busy_mark);
				} else {
					holder.stateIcon
							.setBackgroundResource(R.drawable.free_mark);
				}
				if (entity.getIsvip() == 1) {
					holder.vipIcon.setVisibility(View.VISIBLE);
				} else {
					holder.vipIcon.setVisibility(View.GONE);
				}
				// A zero or negative count hides the whole count layout rather than showing "0".
				if (entity.getPcount() > 0) {
					holder.countLayout.setVisibility(View.VISIBLE);
					holder.pcountView
							.setText(String.valueOf(entity.getPcount()));
				} else {
					holder.countLayout.setVisibility(View.GONE);
				}
				if (!entity.getTopic().equals("")) {
					holder.topicView.setText(entity.getTopic());
				} else {
					holder.topicView.setText("");
				}
				// For type 3 this overwrites the topic just set with the total from getGift and
				// forces the topic view visible.
				if(viewType==3)// 类型3显示礼物总值
				{
					holder.topicView.setVisibility(View.VISIBLE);
					holder.topicView.setText("礼物总值  "+entity.getGift()+"考米币");
				}
			}
		}
		return convertView;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes the caller makes to it appear on
	 * the next redraw.
	 */
	public final void notifyDataChanged(List<Friend> data) {
		this.rooms = data;
		super.notifyDataSetChanged();
	}

}

/*
 * Binds a list of gifts to rows of one shared layout, filling each row as a received gift or a
 * sent gift according to the kind chosen at construction. Callers hand in data with
 * notifyDataChanged, which swaps the list and redraws; until then getCount reports zero. The type
 * field decides whether the gift image gets a click handler and, for received gifts, whether the
 * extra view is hidden.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.Gift;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;

import java.util.List;

public final class GiftListAdapter extends BaseListAdapter {
	/**
	 * Compared against kind; a kind matching neither leaves a row's text fields as they were when
	 * the row was last used.
	 */
	private static int TYPE_RECEIVE = 1, TYPE_SEND = 2;
	private Context context;
	private int kind;
	private List<Gift> gifts;
	/**
	 * 1 attaches a click handler to the gift image, 0 hides the extra view on received rows; set
	 * it before the list redraws.
	 */
	private int type = 1;

	public GiftListAdapter(Context context, int kind) {
		super(context);
		this.context = context;
		this.kind = kind;
	}

	@Override
	public final int getCount() {
		if (gifts != null) {
			return gifts.size();
		} else {
			return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	public final int getType() {
		return type;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		GiftViewHolder mHolder = null;

		if (convertView == null) {
			// A new row looks up each child once and keeps them in a holder stored as the view's
			// tag, so recycled rows skip the lookups.
			mHolder = new GiftViewHolder(this);
			convertView = getInflaterView(R.layout.item_receive_gift_list);

			mHolder.giftImage = (ImageView) convertView
					.findViewById(R.id.receive_gift_image);
			mHolder.nickView = (TextView) convertView
					.findViewById(R.id.gift_nick_view);
			mHolder.tagView = (TextView) convertView
					.findViewById(R.id.gift_name_tag);
			mHolder.actionView = (TextView) convertView
					.findViewById(R.id.gift_name_action);
			mHolder.giftNameView = (TextView) convertView
					.findViewById(R.id.gift_extra_time_view);
			mHolder.descView = (TextView) convertView
					.findViewById(R.id.receive_gift_desc);
			mHolder.dateView = (TextView) convertView
					.findViewById(R.id.receive_gift_date_view);
			mHolder.dividerView = convertView.findViewById(R.id.divider);
			mHolder.extraView = convertView.findViewById(R.id.gift_extra_view);

			convertView.setTag(mHolder);
		} else {
			mHolder = (GiftViewHolder) convertView.getTag();
		}

		if (gifts != null) {
			Gift gift = gifts.get(position);
			String url = ToastUtil.formatPath(gift.getGiftimg());

			if (gift != null) {
				// Visibility is set both ways because a recycled row may carry the setting from
				// another position; only the last row loses its divider.
				if (position == gifts.size() - 1) {
					mHolder.dividerView.setVisibility(View.GONE);
				} else {
					mHolder.dividerView.setVisibility(View.VISIBLE);
				}

				if (type == 1) {
					mHolder.giftImage
							.setOnClickListener(new GiftImageClickListener(
									this));
				}

				// Received rows hide the tag view and use the "送来" action text, while sent rows
				// show the tag view and use "赠送".
				if (TYPE_RECEIVE == kind) {// 显示的是收到的礼物

					if (!TextUtils.isEmpty(gift.getGiftimg())) {
						ImageLoader.downLoadImage(url, mHolder.giftImage);
					}

					mHolder.giftNameView.setText(gift.getGiftname());
					mHolder.actionView.setText("送来");
					mHolder.tagView.setVisibility(View.GONE);
					mHolder.descView.setText(gift.getGiftdesc());

					// Only the text before the first space is shown; a value without a space is
					// shown whole.
					String[] dateAndTime = gift.getGifttime().split(" ");
					mHolder.dateView.setText(dateAndTime[0]);
					if (type == 0) {
						String name = gift.getNick();

						// Names over five characters keep their first four and gain "...", so a
						// seven-letter name shows four letters plus "..."; a name of exactly five
						// is shown unchanged.
						if (!TextUtils.isEmpty(name) && name.length() > 5) {
							name = name.substring(0, 4) + "...";
						}
						mHolder.nickView.setText(name);

						mHolder.extraView.setVisibility(View.GONE);
					} else {
						String name = gift.getNick();

						if (!TextUtils.isEmpty(name) && name.length() > 5) {
							name = name.substring(0, 4) + "...";
						}
						mHolder.nickView.setText(name);
					}

				} else if (TYPE_SEND == kind) {// 显示送出的礼物

					if (!TextUtils.isEmpty(gift.getGiftimg())) {
						ImageLoader.downLoadImage(url, mHolder.giftImage);
					}

					String name = gift.getNick();

					if (!TextUtils.isEmpty(name) && name.length() > 5) {
						name = name.substring(0, 4) + "...";
					}
					mHolder.nickView.setText(name);

					mHolder.giftNameView.setText(gift.getGiftname());
					mHolder.actionView.setText("赠送");
					mHolder.tagView.setVisibility(View.VISIBLE);
					mHolder.descView.setText(gift.getGiftdesc());

					String[] dateAndTime = gift.getGifttime().split(" ");
					mHolder.dateView.setText(dateAndTime[0]);
				}
			}
		}

		return convertView;
	}

	public final void notifyDataChanged(List<Gift> gifts) {
		this.gifts = gifts;
		notifyDataSetChanged();
	}

	public final void setType(int type) {
		this.type = type;
	}
}

/*
 * Renders gift goods in view_panic_buying rows, keeping the child views in a GiftGoodsViewHolder
 * stored as each row's tag. Every bind gives the row and its exchange button fresh click listeners
 * that carry the row's position; both listeners read this adapter's gifts and context when tapped.
 * The row's look is chosen by the gift's state string and by comparing its score with
 * AppConfig.coins, both parsed as integers.
 */
package com.evriza.www.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.GiftGoods;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class GiftAdapter extends BaseAdapter {
	public GiftAdapter(Context context, Application application) {
		this.context = context;
		this.application = application;
	}

	private Application application;

	/**
	 * Starts empty rather than null; notifyDataChanged replaces it with the caller's list by
	 * reference.
	 */
	List<GiftGoods> gifts = new ArrayList<GiftGoods>();// 用于保存礼物的集合
	Context context;

	@Override
	public int getCount() {
		return this.gifts == null ? 0 : this.gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The image path is normalised before the row is set up. If the result is empty, the image
		// view keeps whatever it showed before.
		String img = ToastUtil.formatPath(gifts.get(position).getGiftimg());
		GiftGoodsViewHolder holder = null;
		if (convertView == null) {
			holder = new GiftGoodsViewHolder(this);
			convertView = View.inflate(context,
					R.layout.view_panic_buying, null);
			holder.giftImage = (ImageView) convertView
					.findViewById(R.id.iv_gift_goods);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.tv_exch_score);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_rmb_price);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_goods_name);
			holder.exchangeButton = (Button) convertView
					.findViewById(R.id.bt_exch_now);
			// Saves the background the button was inflated with, so a row that was greyed and then
			// reused can be restored.
			holder.buttonBackground = holder.exchangeButton.getBackground();
			holder.stateBackground = (ImageView) convertView
					.findViewById(R.id.iv_panic_background);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_start_time);
			convertView.setTag(holder);
		}
		// Read back from the tag on both paths, including the one that has just set it.
		holder = (GiftGoodsViewHolder) convertView
				.getTag();
		convertView.setOnClickListener(new GiftPanicClickListener(this,position));
		holder.exchangeButton
				.setOnClickListener(new GiftOrderClickListener(this,position));
		holder.scoreView.setText(gifts.get(position).getScore());
		holder.priceView.setText("￥" + gifts.get(position).getShowprice());
		// Strikes through the price text.
		holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.nameView.setText(gifts.get(position).getGiftname());
		if (!img.equals("")) {
			ImageLoader.downLoadImage(img, holder.giftImage);
		}
		// A reused cell starts from the button's own background; the branches below grey it.
		holder.exchangeButton.setBackgroundDrawable(holder.buttonBackground);
		if (gifts.get(position).getState().equals("1")) {// 即将上架
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(ToastUtil
					.getFormatTime(gifts.get(position).getStarttime())
					+ "开抢");
			holder.stateBackground.setBackgroundResource(R.drawable.view_will_open);
			// Greys the button when the gift costs more than the user holds: score "300" against
			// coins "200" greys it, while equal values keep the normal background.
			if (Integer.parseInt(gifts.get(position).getScore()) > Integer
					.parseInt(AppConfig.coins)) {
				holder.exchangeButton
						.setBackgroundResource(R.drawable.view_will_open_btn);
			}
			// Fewer than 500 remaining seconds switches the label to "马上抢"; otherwise the label is
			// "了解详情".
			if (Integer.parseInt(gifts.get(position).getSurplussecond()) < 500) {
				holder.exchangeButton.setText("马上抢");
			} else {
				holder.exchangeButton.setText("了解详情");
			}
		} else if (gifts.get(position).getState().equals("2")) {// 马上换
			holder.timeView.setVisibility(View.GONE);
			holder.stateBackground.setBackgroundResource(0);
			if (Integer.parseInt(gifts.get(position).getScore()) > Integer
					.parseInt(AppConfig.coins)) {
				holder.exchangeButton
						.setBackgroundResource(R.drawable.view_will_open_btn);
			}
			holder.exchangeButton.setText("马上换");
		} else {// 已抢光
			holder.timeView.setVisibility(View.GONE);
			holder.exchangeButton.setText("马上换");
			holder.stateBackground
					.setBackgroundResource(R.drawable.view_has_gone);
			holder.exchangeButton
					.setBackgroundResource(R.drawable.view_will_open_btn);
		}

		return convertView;
	}

	public final void notifyDataChanged(List<GiftGoods> data) {
		this.gifts = data;
		super.notifyDataSetChanged();
	}
}

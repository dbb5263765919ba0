/*
 * Binds orders to rows showing date, order number, gift name, score, a state label, a service
 * message and the gift image. The list arrives through notifyDataChanged, and getCount reports
 * zero until then. Each row's child views are found once and reused through a holder kept in the
 * view's tag.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.Order;
import com.evriza.www.util.ImageLoader;

import java.util.List;

public final class OrderListAdapter extends BaseListAdapter {
	private List<Order> orders;
	private Context context;

	public OrderListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final int getCount() {
		if (orders != null) {
			return orders.size();
		} else {
			return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;

		if (convertView == null) {
			holder = new OrderViewHolder(this);
			convertView = getInflaterView(R.layout.item_order_list);

			holder.giftImage = (ImageView) convertView
					.findViewById(R.id.order_gift_image);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.order_date_view);
			holder.orderNumberView = (TextView) convertView
					.findViewById(R.id.order_number_view);
			holder.giftNameView = (TextView) convertView
					.findViewById(R.id.order_gift_name_view);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.order_score_view);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.order_state_view);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.order_logistics_message_view);

			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		if (holder != null) {
			// getView is asked only for positions below getCount, so orders is already set and
			// non-empty when this runs.
			Order order = orders.get(position);

			if (order != null) {

				holder.dateView.setText(order.getDate());
				holder.orderNumberView.setText(order.getOrderNumber());
				holder.giftNameView.setText(order.getGiftName());
				holder.scoreView.setText(order.getScore());

				// State "1" reads as unprocessed, "2" as in transit and "3" as failed. Every other
				// value reads as received. getState must be non-null.
				if (order.getState().equals("1")) {
					holder.stateView.setText("状态：未处理");
				} else if (order.getState().equals("2")) {
					holder.stateView.setText("状态：邮递中");
				} else if (order.getState().equals("3")) {
					holder.stateView.setText("状态：失败");
				} else {
					holder.stateView.setText("状态：已收货");
				}
				
				// A null or empty message shows the "无" label instead of an empty suffix.
				if (TextUtils.isEmpty(order.getLogisticsMessage())) {
					holder.messageView.setText("客服留言：无");
				} else {
					holder.messageView.setText("客服留言：" + order.getLogisticsMessage());
				}

				// The image goes through the loader's shared instance with the raw gift image
				// path, without the path formatting the gift and image adapters apply.
				ImageLoader.getInstance().requestBitmap(order.getGiftImg(),
						holder.giftImage);
			}
		}

		return convertView;
	}

	/**
	 * Replaces the list reference and triggers a redraw; passing null makes getCount report zero.
	 */
	public final void notifyDataChanged(List<Order> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}
}

/*
 * Toggles the tapped topic on the angel-service list. The activity's selection map is keyed by
 * list position and capped at three entries, and the adapter is refreshed after each tap so the
 * selected state is drawn again.
 */
package com.evriza.www.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.entity.Topic;
import com.evriza.www.util.ToastUtil;

final class AngleServiceItemClickListener implements AdapterView.OnItemClickListener{

	final AngleSeviceActivity activity;
	AngleServiceItemClickListener(final AngleSeviceActivity outer){
		activity = outer;
	}
	@Override
	public final void onItemClick(final AdapterView<?> paramAdapterView, final View paramView,
			final int paramInt, final long paramLong) {
		// Taps before the topic list has loaded are ignored.
		if (activity.angels != null) {
			Topic entity = activity.angels.get(paramInt);
			if (!entity.isSelected()) {
				// A fourth pick is refused with a toast and nothing changes; removing one entry
				// frees a slot.
				if (activity.selectedAngels.size() == 3) {
					ToastUtil.showToast(activity.context, "最多可选择三项");
				} else {
					activity.selectedAngels.put(paramInt, entity);
					entity.setSelected(true);
				}
			} else {
				activity.selectedAngels.remove(Integer.valueOf(paramInt));
				entity.setSelected(false);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}

}

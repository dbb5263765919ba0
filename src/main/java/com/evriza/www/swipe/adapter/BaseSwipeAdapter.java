package com.evriza.www.swipe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter for rows holding a {@link com.evriza.www.swipe.SwipeLayout}: a row view is made once by
 * generateView and filled by fillValues each time it is shown.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
	/** Id of the SwipeLayout inside the row at position. */
	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = generateView(position, parent);
		}
		fillValues(position, view);
		return view;
	}
}

package com.evriza.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Base of the list adapters: keeps the context and inflates row layouts.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	private final Context context;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	/** Inflates the row layout with no parent. */
	protected View getInflaterView(int layoutId) {
		return LayoutInflater.from(context).inflate(layoutId, null);
	}
}

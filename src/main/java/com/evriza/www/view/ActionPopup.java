package com.evriza.www.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu: a popup list of text items shown under an anchor view. A tap on an item is passed
 * to the item click listener with the item's position; the popup stays open until dismiss() or a
 * touch outside it. The style number is accepted as callers pass it; every style looks the same.
 */
public class ActionPopup extends PopupWindow {
	private final List<String> items = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;
	private final ListView listView;

	public ActionPopup(Context context, int style) {
		super(context);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView text = (TextView) super.getView(position, convertView, parent);
				text.setTextColor(Color.WHITE);
				return text;
			}
		};
		listView = new ListView(context);
		listView.setAdapter(adapter);
		setContentView(listView);
		setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0xEE333333));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void addItem(String item) {
		items.add(item);
		adapter.notifyDataSetChanged();
	}

	public void addItems(String[] newItems) {
		for (String item : newItems) {
			items.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	public void clearItem() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
}

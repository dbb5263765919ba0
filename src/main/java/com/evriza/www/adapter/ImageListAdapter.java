/*
 * Shows a list of image paths, one image per row, formatting each path and loading it through the
 * image loader; notifyDataChanged supplies the list and redraws it.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evriza.www.R;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;

import java.util.List;

public final class ImageListAdapter extends BaseListAdapter {

	private List<String> paths;
	/**
	 * Holds the image view of the row being bound; it is set and used within one getView call, so
	 * it only ever refers to the most recent row.
	 */
	private ImageView imageView;
	private int imageSize = 0;
	private Context context;

	public ImageListAdapter(Context context) {
		super(context);
		this.context = context;
		imageSize = context.getResources().getDimensionPixelSize(
				R.dimen.image_list_item_image_size);
	}

	@Override
	public final int getCount() {
		if (paths != null) {
			return paths.size();
		} else {
			return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = getInflaterView(R.layout.item_image);

			imageView = (ImageView) convertView.findViewById(R.id.item_image);

			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}

		if (paths != null) {
			String path = ToastUtil.formatPath(paths.get(position));
			// A null or empty formatted path skips loading, leaving whatever image the recycled
			// view last showed.
			if (path != null && !"".equals(path)) {
				ImageLoader.downLoadImage(path, imageView);
			}
		}
		return convertView;
	}

	public final void notifyDataChanged(List<String> paths) {

		this.paths = paths;

		notifyDataSetChanged();
	}

}

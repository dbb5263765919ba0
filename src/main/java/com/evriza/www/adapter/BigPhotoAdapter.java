/*
 * Adapts the Photo list handed to the constructor, one grid_list_item view per photo. Each view's
 * image is shown through the library's shared ImageLoader with one set of display options built
 * once in the constructor, after the path goes through ToastUtil.formatPath.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evriza.www.R;
import com.evriza.www.entity.Photo;
import com.evriza.www.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Full-size photo pages for the big photo screen, loaded through Universal Image Loader.
 */
public final class BigPhotoAdapter extends BaseListAdapter {
	
	private DisplayImageOptions displayOptions;	
	private ArrayList<Photo> photos;
	
	public BigPhotoAdapter(Context context, ArrayList<Photo> photos) {
		super(context);
		this.photos = photos;
		// A placeholder drawable shows while loading and for an empty URI; results are cached in
		// memory and on disk, and RGB_565 uses two bytes per pixel instead of the four of
		// ARGB_8888.
		this.displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.a_imgdef).showImageForEmptyUri(R.drawable.a_imgdef).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return photos != null ? photos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);			
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// There is no view holder here, so the image view is looked up again on every bind.
		if (convertView == null) {
			convertView = this.getInflaterView(R.layout.grid_list_item);
		}
		
		if (photos != null) {
			Photo photo = photos.get(position);
			if (photo != null) {
				if (photo.getImg() != null) {
					String imgPath = ToastUtil.formatPath("" + photo.getImg());					
					ImageLoader.getInstance().displayImage(imgPath, (ImageView)convertView.findViewById(R.id.grid_list_item_image), displayOptions);
				}
			}
		} 	
		
		return convertView;
	}

}

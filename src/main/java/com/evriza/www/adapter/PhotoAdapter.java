/*
 * Shows photos with a selection mark, loading each image from a local file when one exists.
 * Selection is stored as position strings in selectedNumbers. addNumber and delNumber change it
 * without a redraw, so the change appears only after clear, setSelect or notifyDataChanged.
 * deletePhoto removes the given photos from the adapter's list and drops every selection.
 */
package com.evriza.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evriza.www.R;
import com.evriza.www.entity.Photo;
import com.evriza.www.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoAdapter extends BaseListAdapter {

	public PhotoAdapter(Context pContext) {
		super(pContext);
		this.context = pContext;
	}

	/**
	 * 选择模式标记
	 */
	private boolean selectMode;
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 图片列表
	 */
	private List<Photo> photos;
	/**
	 * 存放选中选项
	 */
	private List<String> selectedNumbers = new ArrayList<String>();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view on every call and ignores convertView, so no state carries over
		// between rows.
		PhotoViewHolder holder = new PhotoViewHolder();
		View view = getInflaterView(R.layout.grad_album_item);
		holder.photoView = (ImageView) view.findViewById(R.id.iv_avatar);
		holder.selectedMark = (ImageView) view.findViewById(R.id.iv_is_selected);
		holder.checkView = holder.selectedMark;
		view.setTag(holder);
		if (photos != null) {
			Photo entity = photos.get(position);
			if (entity != null && entity.getImg() != null) {
				// A path that exists as a local file is loaded from there; otherwise the entity's
				// simg value is loaded instead.
				if (new File(entity.getImg()).exists()) {
					ImageLoader.downLoadImage(entity.getImg(),
							holder.photoView);
				} else {
					ImageLoader.downLoadImage("" + entity.getSimg(),
							holder.photoView);
				}

			}
		}
		// Positions are matched as strings, so addNumber must be given String.valueOf(position),
		// e.g. "3" for the fourth photo.
		if (selectedNumbers.contains(String.valueOf(position))) {
			holder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			holder.selectedMark.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public int getCount() {
		return photos != null ? photos.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	/**
	 * Appends to the list held from notifyDataChanged, which must already be set and modifiable.
	 * The caller's own list changes too.
	 */
	public final void addPhoto(Photo pEntity) {
		photos.add(pEntity);
		notifyDataSetChanged();
	}

	public final void deletePhoto(List<Photo> pEntities) {
		for (Photo entity : pEntities) {
			// Matching uses Photo equality through contains and remove.
			if (photos.contains(entity)) {
				photos.remove(entity);
			}
		}
		// Every selection is dropped, because removing photos shifts the positions the selection
		// strings refer to.
		selectedNumbers.clear();
		notifyDataSetChanged();
	}

	public final void addNumber(String pString) {
		selectedNumbers.add(pString);
	}

	public final void delNumber(String pString) {
		selectedNumbers.remove(pString);

	}

	public final void clear() {
		selectedNumbers.clear();
		notifyDataSetChanged();
	}

	public final void setSelect(boolean pFlag) {
		selectMode = pFlag;
		notifyDataSetChanged();

	}

	public final void notifyDataChanged(List<Photo> pEntities) {
		this.photos = pEntities;
		notifyDataSetChanged();
	}
}

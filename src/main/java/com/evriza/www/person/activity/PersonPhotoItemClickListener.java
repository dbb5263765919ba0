/*
 * Reacts to a tap on a photo cell. In select mode it toggles the photo in pendingPhotos, along
 * with its check mark and its position number in the adapter, and leaves select mode once nothing
 * is picked. Otherwise it opens the full-size viewer at that position with the whole list.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.adapter.PhotoViewHolder;
import com.evriza.www.entity.Photo;

import java.io.Serializable;

final class PersonPhotoItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final PersonPhotoActivity activity;

	PersonPhotoItemClickListener(PersonPhotoActivity personphotoactivity) {
		super();
		activity = personphotoactivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Photo photo = activity.photos != null ? activity.photos.get(position)
				: null;
		// The cell view's tag must be a PhotoViewHolder, or the cast throws.
		PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
		if (activity.selectMode) {
			if (activity.pendingPhotos.contains(photo)) {
				holder.checkView.setVisibility(View.GONE);
				activity.photoAdapter.delNumber(String.valueOf(position));
				activity.pendingPhotos.remove(photo);
			} else {
				holder.checkView.setVisibility(View.VISIBLE);
				activity.photoAdapter.addNumber(String.valueOf(position));
				activity.pendingPhotos.add(photo);
			}
			// Removing the last pick hides the manage panel and ends select mode; for example,
			// deselecting the only chosen photo brings the grid back to normal taps.
			if (activity.pendingPhotos.size() == 0) {
				activity.manageLayout.setVisibility(View.GONE);
				activity.selectMode = false;
			}
		} else {
			Intent intent = new Intent(activity.context,
					PersonBigPhotoActivity.class);
			intent.putExtra("key_position", position);
			intent.putExtra("key_num", activity.userNumber);
			intent.putExtra("key_photos", (Serializable)activity.photos);
			activity.startActivity(intent);
		}
	}
}

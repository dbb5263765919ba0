/*
 * Starts multi-select on the owner's photo grid. It shows the manage bar, pads the grid bottom by
 * the bar's height, records the pressed photo in pendingPhotos, shows its check mark and passes
 * its position to the adapter.
 */
package com.evriza.www.person.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.adapter.PhotoViewHolder;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Photo;

/**
 * On the owner's album a long press starts select mode with the pressed photo selected.
 */
final class PersonPhotoItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PersonPhotoActivity activity;

	PersonPhotoItemLongClickListener(PersonPhotoActivity personPhotoActivity) {
		this.activity = personPhotoActivity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The press is left unconsumed when select mode is already on, when photos have not
		// loaded, or when the album belongs to another user.
		if (activity.selectMode || activity.photos == null
				|| !String.valueOf(AppConfig.userNum).equals(activity.userNumber))
			return false;
		Photo photo = activity.photos.get(position);
		activity.selectMode = true;
		activity.manageLayout.setVisibility(View.VISIBLE);
		activity.photoGrid.setPadding(0, 0, 0, activity.manageLayout.getHeight());
		activity.pendingPhotos.add(photo);
		((PhotoViewHolder) view.getTag()).checkView.setVisibility(View.VISIBLE);
		activity.photoAdapter.addNumber(String.valueOf(position));
		// Returning true consumes the long press.
		return true;
	}
}

/*
 * Updates the photo grid after a delete or a load. Every message first hides the content and
 * manage panels and removes the grid padding. Code 1 removes pendingPhotos from the adapter and
 * code 2 reloads the photos and their numbers, showing the empty tip when there are none. Any
 * other code reports a failed delete.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class PersonPhotoHandler extends Handler {
	final PersonPhotoActivity activity;

	PersonPhotoHandler(PersonPhotoActivity personphotoactivity)
	{
		super();
		activity = personphotoactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		activity.contentLayout.setVisibility(View.GONE);
		activity.manageLayout.setVisibility(View.GONE);
		activity.photoGrid.setPadding(0, 0, 0, 0);
		switch(message.what)
		{
		case 1:
			ToastUtil.showToast(activity, "\u5220\u9664\u6210\u529f");
			activity.photoAdapter.deletePhoto(activity.pendingPhotos);
			activity.selectMode = false;
			activity.pendingPhotos.clear();
			break;
		default:
			ToastUtil.showToast(activity, "\u5220\u9664\u5931\u8d25");
			// Unlike the success branch, this keeps pendingPhotos as they are while select mode
			// ends.
			activity.selectMode = false;
			break;
		case 2:
			 if (activity.photos != null)
			 {
				 activity.photoAdapter.notifyDataChanged(activity.photos);
				 for (int i = 0; i < activity.photos.size(); i++)
					 activity.photoAdapter.addNumber((new StringBuilder()).append(activity.photos.get(i)).append("").toString());
				if (activity.photos.size() > 0)
					activity.tipLayout.setVisibility(View.GONE);
				else
					activity.tipLayout.setVisibility(View.VISIBLE);
			}else
			activity.tipLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}

package com.evriza.www.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts the camera or the photo album for a result. Every screen gets a camera result under
 * request code 2 and an album result under 3 (1, 5 and 6 are the screens' own codes).
 */
public final class CameraUtil {

	/** Request code of a camera result. */
	public static final int REQUEST_CAMERA = 2;
	/** Request code of an album result. */
	public static final int REQUEST_ALBUM = 3;

	private CameraUtil() {
	}

	/**
	 * Asks the camera to take a photo into the file of that name in the cache directory, and
	 * returns that file's path. The result comes back to the activity under the request code.
	 */
	public static String jumpToCamera(Activity activity, int requestCode, String fileName) {
		File photo = new File(CacheUtil.getCacheDirectory(activity), fileName);
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName()
				+ ".fileprovider", photo);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, requestCode);
		return photo.getAbsolutePath();
	}

	/** Opens the album to pick one image; its Uri comes back as the result's data. */
	public static void jumpToLibraryForPhoto(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}

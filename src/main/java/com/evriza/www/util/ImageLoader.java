package com.evriza.www.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Loads images from the network (or a local file) into image views, with memory and disc caches.
 * It runs on the universal image loader, which app.MainApplication sets up.
 */
public final class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	/** Shows the image at the URL, or at a local file path, in the view. */
	public void requestBitmap(String url, ImageView imageView) {
		downLoadImage(url, imageView);
	}

	/** Shows the image at the URL, or at a local file path, in the view. */
	public static void downLoadImage(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
		// A bare file path gets the file scheme the loader needs.
		if (url != null && url.startsWith("/")) {
			url = "file://" + url;
		}
		loader.displayImage(url, imageView, options);
	}
}

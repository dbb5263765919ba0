/*
 * Full-screen image viewer that animates out of and back into a thumbnail. The launching intent
 * supplies the image path plus the thumbnail's width, height and on-screen position, which
 * SmoothImageView uses for its enter and exit transforms, while ImageLoader fills it with the
 * image.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evriza.www.util.ImageLoader;
import com.evriza.www.view.SmoothImageView;

public class SpaceImageDetailActivity extends Activity {

	private String portraitPath;
	private int locationX,locationY,imageWidth,imageHeight;
	SmoothImageView imageView = null;

	@Override
	public void onBackPressed() {
		// Back starts the exit transform instead of calling super.onBackPressed, so nothing here
		// closes the screen; the listener is attached just before the transform starts.
		imageView.setOnTransformListener(new SpaceImageTransformListener(
				this));
		imageView.transformOut();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		portraitPath = getIntent().getStringExtra("portraitPath");
		// Missing position or size extras default to 0.
		locationX = getIntent().getIntExtra("locationX", 0);
		locationY = getIntent().getIntExtra("locationY", 0);
		imageWidth = getIntent().getIntExtra("width", 0);
		imageHeight = getIntent().getIntExtra("height", 0);

		imageView = new SmoothImageView(this);
		imageView.setOriginalInfo(imageWidth,imageHeight, locationX, locationY);
		imageView.transformIn();
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);

		ImageLoader.getInstance();
		ImageLoader.downLoadImage(portraitPath, imageView);

		imageView.setOnClickListener(new SpaceImageClickListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			// When the screen is closing, the system transition is turned off, so only the view's
			// own transform shows.
			overridePendingTransition(0, 0);
		}
	}
}

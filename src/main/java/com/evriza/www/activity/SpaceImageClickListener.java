/*
 * On a tap, registers a TransformFinishListener on the image view and then plays its transform-out
 * animation, so the listener is in place before the animation ends.
 */
package com.evriza.www.activity;

import android.view.View;

final class SpaceImageClickListener implements View.OnClickListener{

	final SpaceImageDetailActivity activity;
	SpaceImageClickListener(final SpaceImageDetailActivity outer){
		activity = outer;
	}
	@Override
	public final void onClick(final View arg0) {
		activity.imageView.setOnTransformListener(new TransformFinishListener(this));
		activity.imageView.transformOut(); 
	}

}

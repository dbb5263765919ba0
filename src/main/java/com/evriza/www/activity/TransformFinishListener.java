/*
 * Finishes the activity reached through the given SpaceImageClickListener's activity field once a
 * transform completes with mode 2. Other modes do nothing.
 */
package com.evriza.www.activity;

import com.evriza.www.view.TransformCompleteListener;

/**
 * SpaceImageDetailActivity内的动画监听 退出动画完成后销毁
 * 
 */
final class TransformFinishListener implements
		TransformCompleteListener {
	final SpaceImageClickListener clickListener;
	TransformFinishListener(SpaceImageClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public final void onTransformComplete(int mode) {
		if (mode == 2) {
			clickListener.activity.finish();
		}
	}
}

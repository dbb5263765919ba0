package com.evriza.www.view;

/**
 * Called by {@link SmoothImageView} when a transform ends; mode is
 * {@link SmoothImageView#STATE_TRANSFORM_IN} (1) or {@link SmoothImageView#STATE_TRANSFORM_OUT} (2).
 */
public interface TransformCompleteListener {
	void onTransformComplete(int mode);
}

/*
 * Closes the SpaceImageDetailActivity when a transform reports completion with mode 2. Any other
 * mode leaves the activity open.
 */
package com.evriza.www.activity;

import com.evriza.www.view.TransformCompleteListener;

final class SpaceImageTransformListener implements TransformCompleteListener
{
  final SpaceImageDetailActivity activity;

  SpaceImageTransformListener(SpaceImageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onTransformComplete(int mode)
  {
    if (mode == 2)
      this.activity.finish();
  }
}

/*
 * Reads the feedback text and sends it with the current user number through MeterApi.upSuggestion.
 * It then posts the outcome to the activity's resultHandler, which SuggestionHandler turns into a
 * toast.
 */
package com.evriza.www.activity;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.MeterApi;

final class SuggestionSubmitTask implements Runnable
{
  final SuggestionActivity activity;

  SuggestionSubmitTask(SuggestionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.feedbackText = this.activity.feedbackInput.getText().toString();
    // The StringBuilder only turns userNum into its decimal string.
    ActionResult result = MeterApi.upSuggestion(new StringBuilder(String.valueOf(AppConfig.userNum)).toString(), this.activity.feedbackText);
    Message message = this.activity.resultHandler.obtainMessage();
    if (result != null)
    {
      // The result's success code becomes the message code, so 1 shows the success toast and any
      // other value shows the event text.
      message.what = result.getSuccess();
      message.obj = result.getEvent();
    }
    else
    {
      // A null result gives what 0 with obj left null, which SuggestionHandler shows as the
      // generic failure toast.
      message.what = 0;
    }
    message.sendToTarget();
  }
}

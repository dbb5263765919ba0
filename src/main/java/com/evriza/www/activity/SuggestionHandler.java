/*
 * Shows the outcome of a suggestion submission as a toast. A message with what 1 shows the success
 * text and clears the feedback input. Any other what shows the text in obj, or a generic failure
 * text when that text is null or empty.
 */
package com.evriza.www.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.ToastUtil;

final class SuggestionHandler extends Handler
{
  final SuggestionActivity activity;

  SuggestionHandler(SuggestionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      ToastUtil.showToast(this.activity.context, "提交成功！");
      this.activity.feedbackInput.setText("");
      break;
    default:
      String text = (String)message.obj;
      if (!TextUtils.isEmpty(text))
      {
        ToastUtil.showToast(this.activity.context, text);
        break;
      }
      ToastUtil.showToast(this.activity.context, "失败！");
      break;
    }
  }
}

/*
 * Receives, on the main thread, the result of loading area data for the profile-completion screen.
 */
package com.evriza.www.activity.start;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class CompleteInitHandler extends Handler {

    final WeixinCompleteMsgActivity activity;

    CompleteInitHandler(WeixinCompleteMsgActivity weixincompletemsgactivity) {
        super();
        this.activity = weixincompletemsgactivity;
    }
        
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // The loading layout is hidden for every message, whether it reports success or not.
            activity.loadingLayout.setVisibility(View.GONE);
            switch(message.what)
            {
            // 2 is the success code and builds the area dialog. Any other value shows a fixed
            // error toast.
            case 2:
                activity.initAreaDialog();
                break;

            default:
                ToastUtil.showToast(activity.context, "\u521d\u59cb\u5316\u6570\u636e\u5931\u8d25\uff01\u8bf7\u8054\u7f51...");
                break;
            }
        }
}

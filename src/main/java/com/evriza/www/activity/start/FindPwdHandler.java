/*
 * Handles the send-code reply for the password-recovery screen on the main thread. It dismisses
 * the screen's dialog first for every message.
 */
package com.evriza.www.activity.start;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class FindPwdHandler extends Handler {

    final FindPwdActivity findPwdActivity;

    FindPwdHandler(FindPwdActivity findpwdactivity) {
        super();
        this.findPwdActivity = findpwdactivity;
    }
        public final void handleMessage(Message message) {
            DialogUtil.cancelDialog(findPwdActivity.dialog);
            switch(message.what)
            {
            // Every value except 1 counts as a failure. The event text from obj is shown if it is
            // not empty; otherwise a fixed toast is shown.
            default:
                String event = (String)message.obj;
                if(!TextUtils.isEmpty(event)) {
                    ToastUtil.showToast(findPwdActivity.context, event);
                } else
                {
                    ToastUtil.showToast(findPwdActivity.context, "\u5931\u8d25\uff01");
                }
                break;

            case 1:
                ToastUtil.showToast(findPwdActivity.context, "\u9a8c\u8bc1\u77ed\u4fe1\u5df2\u53d1\u9001\u81f3\u60a8\u7684\u624b\u673a");
                // The button stays disabled until the countdown's onFinish enables it again, which
                // blocks repeat sends during the wait.
                findPwdActivity.sendCodeButton.setEnabled(false);
                findPwdActivity.countDownTimer.start();
                break;
            }
        }
    }

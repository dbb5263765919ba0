/*
 * Handles, on the main thread, two kinds of reply for the second recovery screen: the code-check
 * result and the code-resend result. Every message first dismisses the screen's dialog.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.R;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class FindPwdTwoHandler extends Handler {

    final FindPwdTwoActivity findPwdTwoActivity;

    FindPwdTwoHandler(FindPwdTwoActivity findpwdtwoactivity) {
        super();
        this.findPwdTwoActivity = findpwdtwoactivity;
    }
        public final void handleMessage(Message message) {
            DialogUtil.cancelDialog(findPwdTwoActivity.dialog);
            switch(message.what)
            {
            // Values other than 1 and 3 are failures. The event text from obj is shown when it is
            // not empty; otherwise a fixed toast is shown.
            default:
                String event = (String)message.obj;
                if(!TextUtils.isEmpty(event)) {
                    ToastUtil.showToast(findPwdTwoActivity.context, event);
                } else
                {
                    ToastUtil.showToast(findPwdTwoActivity.context, "\u5931\u8d25\uff01");
                }
                break;

            case 1:
                ToastUtil.showToast(findPwdTwoActivity.context, "\u5bc6\u7801\u5df2\u53d1\u9001\u81f3\u60a8\u7684\u624b\u673a\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01");
                // On 1 the user is sent to LoginActivity. This screen is not finished here.
                Intent intent = new Intent();
                intent.setClass(findPwdTwoActivity.context, LoginActivity.class);
                findPwdTwoActivity.startActivity(intent);
                break;

            case 3:
            	// 3 matches the resend encoding in FindPwdTwoRunnable, which is 2 plus the success
            	// value. A refused resend gives 2, which falls into the default failure branch.
            	ToastUtil.showToast(findPwdTwoActivity.context, R.string.send_codeok);
                // Each resend success starts a new FindPwdTwoResendTimer. Its onFinish enables the
                // button again and reattaches clickListener.
                FindPwdTwoResendTimer resendTimer = new FindPwdTwoResendTimer(this);
                resendTimer.start();
                break;
            }
        }
    }

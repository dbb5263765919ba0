/*
 * Reacts on the main thread to the reply of the first password-recovery step. On success it moves
 * on to FindPwdTwoActivity; anything else shows a toast.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class FindPwdOneHandler extends Handler {

    final FindPwdOneActivity findPwdOneActivity;

    FindPwdOneHandler(FindPwdOneActivity findpwdOneactivity) {
        super();
        this.findPwdOneActivity = findpwdOneactivity;
    }
        public final void handleMessage(Message message) {
            DialogUtil.cancelDialog(findPwdOneActivity.dialog);
            switch(message.what)
            {
            // Any value other than 1 lands here, including the 0 used when the request returned
            // null. A null or empty obj gives the fixed fallback toast.
            default:
                String event = (String)message.obj;
                if(!TextUtils.isEmpty(event)) {
                    ToastUtil.showToast(findPwdOneActivity.context, event);
                } else
                {
                    ToastUtil.showToast(findPwdOneActivity.context, "\u5931\u8d25\uff01");
                }
                break;

            case 1:
            	findPwdOneActivity.showToast("\u9a8c\u8bc1\u77ed\u4fe1\u5df2\u53d1\u9001\u81f3\u60a8\u7684\u624b\u673a");
                Intent intent = new Intent();
                // phone and attach are read from the activity, where the background step stores
                // them before it posts this message.
                intent.putExtra("act", findPwdOneActivity.phone);//登录的手机号或用户名
                intent.putExtra("attch", findPwdOneActivity.attach);//返回的附加码
                intent.setClass(findPwdOneActivity.context, FindPwdTwoActivity.class);
                // Request code 6 is the code the activity sees when FindPwdTwoActivity returns a
                // result.
                findPwdOneActivity.startActivityForResult(intent, 6);
                break;
            }
        }
    }

/*
 * Sends the typed verification code, the phone and the current session key for the second recovery
 * step, off the main thread. It posts the server's success value and event to the activity's
 * handler.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.FindPasswordResult;
import com.evriza.www.request.AccountApi;

final class FindPwdTwoVerifyRunnable implements Runnable {

    final FindPwdTwoActivity findPwdTwoActivity;

    FindPwdTwoVerifyRunnable(FindPwdTwoActivity findpwdtwoactivity) {
        this.findPwdTwoActivity = findpwdtwoactivity;
    }

        public final void run() {
            findPwdTwoActivity.code = findPwdTwoActivity.codeEdit.getText().toString();
            // Two AppConfig classes are in use here. The session key comes from the constants
            // package, while the token is written to the entity one.
            FindPasswordResult findPwd = AccountApi.findpwdTwo(findPwdTwoActivity.phone,
                    com.evriza.www.constants.AppConfig.sessionKey, findPwdTwoActivity.code);
            Message message = findPwdTwoActivity.handler.obtainMessage();
            if(findPwd != null)
            {
                message.what = findPwd.getSuccess();
                message.obj = findPwd.getEvent();
                AppConfig.userToken = findPwd.getIdent();
            } else
            {
                // A null reply is posted as 0 and leaves AppConfig.userToken unchanged.
                message.what = 0;
            }
            message.sendToTarget();
        }
    }

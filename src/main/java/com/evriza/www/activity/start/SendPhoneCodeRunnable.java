/*
 * Asks the server to send a verification SMS to the phone typed on the WeChat login screen, off
 * the main thread. It posts the reply's success value and event to loginResultHandler.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.constants.AppConfig;
import com.evriza.www.entity.PhoneSendResult;
import com.evriza.www.request.ThirdPartyLoginApi;

final class SendPhoneCodeRunnable implements Runnable {

    final WeixinLoginActivity loginActivity;

    SendPhoneCodeRunnable(WeixinLoginActivity weixinloginactivity) {
        this.loginActivity = weixinloginactivity;
    }
        
        public final void run() {
            String phone = loginActivity.phoneEdit.getText().toString();
            String sessionKey = AppConfig.sessionKey;
            String authToken = AppConfig.authToken;
            String serviceId = AppConfig.serviceId;
            // falls back to the session key when no auth token is set
            PhoneSendResult result = ThirdPartyLoginApi.regSendPhone(phone, sessionKey, authToken == null || "".equals(authToken) ? sessionKey : authToken, serviceId);
            Message msg = loginActivity.loginResultHandler.obtainMessage();
            // With authToken null or empty, sessionKey is passed as both the second and the third
            // argument. A null reply is posted as 0 with no event text.
            if(result != null) {
                msg.what = result.getSuccess();
                msg.obj = result.getEvent();
            } else
            {
                msg.what = 0;
            }
            msg.sendToTarget();
        }
}

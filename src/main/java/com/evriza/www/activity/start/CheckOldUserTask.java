/*
 * Runs the old-user check for the WeChat login screen off the main thread and reports it to the
 * screen's loginResultHandler. It reads the phone and code fields and keeps the reply in the
 * activity's userInfo, which later steps read. When wxUser is set, it copies the WeChat identity
 * onto that reply. Each run posts exactly one message.
 */
package com.evriza.www.activity.start;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.request.ThirdPartyLoginApi;

final class CheckOldUserTask extends AsyncTask {

    final WeixinLoginActivity loginActivity;

    CheckOldUserTask(WeixinLoginActivity weixinloginactivity) {
        super();
        this.loginActivity = weixinloginactivity;
    }
        
        /**
         * verifyCode takes the codeEdit text and is passed to checkOldUser first, with the
         * phoneEdit text second.
         */
        protected final Object doInBackground(Object aobj[]) {
            String phone = loginActivity.phoneEdit.getText().toString();
            loginActivity.verifyCode = loginActivity.codeEdit.getText().toString();
            loginActivity.userInfo = ThirdPartyLoginApi.checkOldUser(loginActivity.verifyCode, phone);
            // The WeChat profile fields held on the activity replace the reply's own values, but
            // only when a WeChat user is present. Otherwise userInfo keeps what the server
            // returned.
            if(loginActivity.userInfo != null && loginActivity.wxUser != null) {
            	loginActivity.userInfo.setOpenid(loginActivity.openId);
            	loginActivity.userInfo.setNickname(loginActivity.nickname);
            	loginActivity.userInfo.setHeadimgurl(loginActivity.avatarUrl);
            	loginActivity.userInfo.setUnionid(loginActivity.unionId);
            	loginActivity.userInfo.setSex(loginActivity.sex);
            }
            Message msg = loginActivity.loginResultHandler.obtainMessage();
            // Only an accepted reply is sent as 3; a refusal or null becomes 0 and a failure toast.
            if(loginActivity.userInfo != null && loginActivity.userInfo.getSuccess() == 1)
            {
                msg.what = 3;
            } else
            {
                msg.what = 0;
                // The event text travels as obj for the handler's toast. With a null reply, obj
                // stays null.
                msg.obj = loginActivity.userInfo == null ? null : loginActivity.userInfo.getEvent();
            }
            msg.sendToTarget();
            return null;
        }
}

/*
 * Logs in the WeChat user by unionid in the background and posts the outcome to wxLoginHandler. On
 * success it fills the entity AppConfig with the account, token, nickname, avatar, sex, score and
 * unionid. These are the values WxLoginSuccessHandler writes to the local customer table.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.AccountApi;

final class WxLoginRunnable implements Runnable {

    final WeixinLoginActivity loginActivity;

    WxLoginRunnable(WeixinLoginActivity weixinloginactivity) {
        this.loginActivity = weixinloginactivity;
    }
        
        /**
         * Logs in with the unionid alone, using an empty account and password and type "2". The
         * outcome goes to wxLoginHandler.
         */
        public final void run() {
        	// userInfo must be non-null before this runs, because its unionid is read without a
        	// check.
        	loginActivity.loginResult = AccountApi.login("", "", loginActivity.userInfo.getUnionid(), "2");
            Message message = loginActivity.wxLoginHandler.obtainMessage();
            if(loginActivity.loginResult != null)
            {
                if(loginActivity.loginResult.getSuccess() == 1)
                {
                    AppConfig.userNum = loginActivity.loginResult.getAccount();
                    AppConfig.userToken = loginActivity.loginResult.getIdent();
                    AppConfig.nickname = loginActivity.loginResult.getNick();
                    AppConfig.avatar = loginActivity.loginResult.getImg();
                    AppConfig.userSex = loginActivity.loginResult.getSex();
                    AppConfig.balance = loginActivity.loginResult.getScore();
                    // unionid comes from userInfo, not from the reply, and is written only on
                    // success.
                    AppConfig.unionid = loginActivity.userInfo.getUnionid();
                }
                message.what = loginActivity.loginResult.getSuccess();
                message.obj = loginActivity.loginResult.getEvent();
            } else
            {
                // A null reply is posted as 0.
                message.what = 0;
            }
            message.sendToTarget();
        }
}

/*
 * Registers the WeChat user from the login screen in the background, then posts the outcome to
 * registerHandler. The request carries the activity's WeChat identity, the typed phone, password
 * and verify code, and the birthday, city, province and chat topic from userInfo.
 */
package com.evriza.www.activity.start;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.ThirdPartyLoginApi;

final class WxUserRegisterTask extends AsyncTask {

    final WeixinLoginActivity loginActivity;

    WxUserRegisterTask(WeixinLoginActivity weixinloginactivity) {
        super();
        this.loginActivity = weixinloginactivity;
    }
        
        protected final Object doInBackground(Object aobj[]) {
            // With a null userInfo nothing is sent, and no message reaches registerHandler.
            if(loginActivity.userInfo != null) {
                String birthDay = loginActivity.userInfo.getBirthday();
                String city = loginActivity.userInfo.getAtcities();
                String province = loginActivity.userInfo.getAtprovinces();
                String wantTopic = loginActivity.userInfo.getChattopic();
                // verifyCode is filled by CheckOldUserTask and passwordText and mobile by
                // LoginResultHandler, so this must run after both.
                ActionResult actionresult = ThirdPartyLoginApi.WXRegister(loginActivity.verifyCode, loginActivity.openId, loginActivity.nickname, loginActivity.sex, loginActivity.unionId, loginActivity.passwordText, loginActivity.mobile, birthDay, city, province, wantTopic, loginActivity.avatarUrl);
                Message msg = loginActivity.registerHandler.obtainMessage();
                // A null result leaves what at 0 and obj null, so registerHandler sees a failure
                // with no event text.
                if(actionresult != null)
                {
                    msg.what = actionresult.getSuccess();
                    msg.obj = actionresult.getEvent();
                }
                msg.sendToTarget();
            }
            return null;
        }
}

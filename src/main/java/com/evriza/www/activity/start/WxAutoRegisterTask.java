/*
 * Registers a WeChat user from the profile-completion screen in the background and posts the
 * result to registerHandler. The request combines the WeChat identity on wxUser with the code,
 * password, phone, birthday, area and chat topic the activity holds.
 */
package com.evriza.www.activity.start;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.ThirdPartyLoginApi;

final class WxAutoRegisterTask extends AsyncTask {

    final WeixinCompleteMsgActivity activity;

    WxAutoRegisterTask(WeixinCompleteMsgActivity weixincompletemsgactivity) {
        super();
        this.activity = weixincompletemsgactivity;
    }
        
        /**
         * Registers the WeChat user with the values collected on this screen. If wxUser is null,
         * no message reaches registerHandler at all.
         */
        protected final Object doInBackground(Object aobj[]) {
            if(activity.wxUser != null) {
                // The activity's own fields must be filled before execute, because they are read
                // here on the worker thread.
                ActionResult actionresult = ThirdPartyLoginApi.WXRegister(activity.verifyCode, activity.wxUser.getOpenid(), activity.wxUser.getNickname(), activity.wxUser.getSex(), activity.wxUser.getUnionid(), activity.password, activity.mobile, activity.birthday, activity.cityId, activity.provinceId, activity.chatTopicId, activity.wxUser.getHeadimgurl());
                Message message = activity.registerHandler.obtainMessage();
                // A null result sends the obtained message unchanged, so what is 0 and obj is
                // null.
                if(actionresult != null)
                {
                    message.what = actionresult.getSuccess();
                    message.obj = actionresult.getEvent();
                }
                message.sendToTarget();
            }
            return null;
        }
}

/*
 * Completes a successful WeChat login on the main thread. For message 1 it replaces the local
 * customer record with the account now in AppConfig, opens MainActivity with the token and
 * finishes the login screen.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;

final class WxLoginSuccessHandler extends Handler {

    final WeixinLoginActivity loginActivity;

    WxLoginSuccessHandler(WeixinLoginActivity weixinloginactivity) {
        super();
        this.loginActivity = weixinloginactivity;
    }
        
        public final void handleMessage(Message message) {
            // Only 1 is handled. Any other value is ignored without a toast, and the login screen
            // stays open.
            switch(message.what)
            {
            case 1:
                CustomerDao customer = new CustomerDao(loginActivity.context);//添加到本地。
                Intent intent = new Intent();
                // The table is cleared before the insert, so only this account remains. The
                // password column gets an empty string and the time is the current millis.
                customer.deleteAllCustomerData();
      
                long id = customer.insertCustomerData(AppConfig.userNum, "", AppConfig.userToken, AppConfig.avatar, 
						AppConfig.nickname, System.currentTimeMillis(), AppConfig.userSex,AppConfig.unionid);
                Log.i("dbg", "insertlogin: "+id);
                intent.putExtra("ident", AppConfig.userToken);
                intent.setClass(loginActivity.context, MainActivity.class);
                loginActivity.startActivity(intent);
                loginActivity.finish();
                break;
            }
        }
}

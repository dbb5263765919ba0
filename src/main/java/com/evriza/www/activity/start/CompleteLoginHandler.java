/*
 * Finishes the profile-completion login on the main thread. On message 1 it replaces the locally
 * stored customer record with the account held in the entity AppConfig, then opens MainActivity
 * and closes the completion screen.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.util.Log;

import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;

final class CompleteLoginHandler extends Handler {

    final WeixinCompleteMsgActivity activity;

    CompleteLoginHandler(WeixinCompleteMsgActivity weixincompletemsgactivity) {
        super();
        this.activity = weixincompletemsgactivity;
    }
        
        public final void handleMessage(Message message) {
            // The layout is hidden before the check, so it also goes away on failure.
            activity.loadingLayout.setVisibility(View.GONE);
                    // Any value other than 1 does nothing beyond hiding the layout, so no toast is
                    // shown here.
                    if(message.what == 1) {
                    	Log.i("dbg", "login comp");
                        CustomerDao customer =  new CustomerDao(activity.context);  //添加到本地。
                        Intent intent = new Intent();
                        // Clearing the table first leaves only the account inserted next. The
                        // password argument is an empty string and the time is the current millis.
                        customer.deleteAllCustomerData();
                  
                        long id = customer.insertCustomerData(AppConfig.userNum, "", AppConfig.userToken, AppConfig.avatar, 
          						AppConfig.nickname, System.currentTimeMillis(), AppConfig.userSex,AppConfig.unionid);
                        Log.i("dbg", "insertcomp: "+id);
                        // MainActivity receives the user token under the key ident.
                        intent.putExtra("ident", AppConfig.userToken);
                        intent.setClass(activity.context, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                
        }
}

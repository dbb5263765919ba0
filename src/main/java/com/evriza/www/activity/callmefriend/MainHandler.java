/*
 * Handles FriendPersonActivity's messages on the main thread and hides its rootLayout first for
 * every message. Message 5 refreshes call times from callInfo, 1 ends the pull refresh and shows
 * the friend info, and 2 shows a network toast. Message 3 signs out: it toasts msg.obj, opens
 * login, deletes the stored customer data, resets the user number and token, and finishes this
 * screen and the main screen.
 */
package com.evriza.www.activity.callmefriend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evriza.www.activity.start.LoginActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.ToastUtil;

final class MainHandler
  extends Handler
{
  final FriendPersonActivity activity;

  MainHandler(FriendPersonActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
public final void handleMessage(Message msg)
  {
    this.activity.rootLayout.setVisibility(View.GONE);
    switch (msg.what)
    {
    case 5: 
      this.activity.refreshCallTimes(this.activity.callInfo);
      break;
    case 1: 
      this.activity.pullList.stopRefresh();
      FriendPersonActivity.showFriendInfo(this.activity);
      // When a refresh was running, stopRefreshing runs first and the friend info is shown a
      // second time after it.
      if (this.activity.isRefreshing)
      {
    	  FriendPersonActivity.stopRefreshing(this.activity);
        FriendPersonActivity.showFriendInfo(this.activity);
      }
      break;
    case 2: 
      ToastUtil.showToast(this.activity.context, "网络不通哦");
      break;
    case 3: 
      // session is no longer valid: clear the stored user and go back to login
      Toast.makeText(this.activity.context, msg.obj.toString(), 4000).show();
      Intent intent = new Intent(this.activity.context, LoginActivity.class);
      this.activity.startActivity(intent);
      new CustomerDao(this.activity.context).deleteAllCustomerData();
      AppConfig.userNum = "0";
      AppConfig.userToken = "";
      this.activity.finish();
      ActivityStack.finish("MainActivity");
      break;
    }
  }
}

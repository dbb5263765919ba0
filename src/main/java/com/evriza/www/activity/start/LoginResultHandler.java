/*
 * Main-thread receiver for the WeChat login screen's phone steps: the code-send result (what 1)
 * and the old-user check result (what 3). Each message first closes the sending dialog and hides
 * the loading layout. For 3, it picks the next step from userInfo: the completion screen for new
 * or incomplete users, the avatar step for users without an image, or direct registration through
 * WxUserRegisterTask. Every other value shows the event text or a fixed toast.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class LoginResultHandler extends Handler {

    final WeixinLoginActivity loginActivity;

    LoginResultHandler(WeixinLoginActivity weixinloginactivity) {
        super();
        this.loginActivity = weixinloginactivity;
    }
        
        public final void handleMessage(Message message) {
            DialogUtil.cancelDialog(loginActivity.sendingDialog);
            loginActivity.loadingLayout.setVisibility(View.GONE);
            // Both fields are read again on every message, so the intents below carry what is
            // currently typed. mobile takes the phone field text.
            loginActivity.passwordText = loginActivity.passwordEdit.getText().toString().trim();
            loginActivity.mobile = loginActivity.phoneEdit.getText().toString().trim();
            switch(message.what)
            {
            default:
                break;

            case 1:
            	ToastUtil.showToast(loginActivity.context, "\u9a8c\u8bc1\u77ed\u4fe1\u5df2\u53d1\u9001\u81f3\u60a8\u7684\u624b\u673a");
            	// The button stays disabled until codeTimer's onFinish enables it again.
            	loginActivity.getCodeButton.setEnabled(false);
            	loginActivity.codeTimer.start();
                break;

            case 3:
                // isnewuser is compared as the string "1". A new user goes to
                // WeixinCompleteMsgActivity with the typed phone, password and verify code plus
                // the whole userInfo, and this screen is finished.
                if(loginActivity.userInfo.getIsnewuser().equals("1"))
                {
                    Intent intent1 = new Intent(loginActivity.context, WeixinCompleteMsgActivity.class);
                    intent1.putExtra("mobile", loginActivity.mobile);
                    intent1.putExtra("pass", loginActivity.passwordText);
                    intent1.putExtra("vcode", loginActivity.verifyCode);
                    intent1.putExtra("wxUser", loginActivity.userInfo);
                    loginActivity.startActivity(intent1);
                    loginActivity.finish();
                    break;
                }
                // For an existing user, isUserInfoIncomplete decides. When it holds, the same
                // completion screen opens with the same extras.
                if(WeixinLoginActivity.isUserInfoIncomplete(loginActivity))
                {
                    Intent intent;
                    	intent = new Intent(loginActivity.context, WeixinCompleteMsgActivity.class);
                        intent.putExtra("mobile", loginActivity.mobile);
                        intent.putExtra("pass", loginActivity.passwordText);
                        intent.putExtra("vcode", loginActivity.verifyCode);
                        intent.putExtra("wxUser", loginActivity.userInfo);
                        loginActivity.startActivity(intent);
                        loginActivity.finish();
                }
                // The avatar step opens only when hasAvatar is false, the server reports "0" and
                // the info is complete. Otherwise, with complete info, the loading layout is shown
                // and registration runs directly.
                else if(!loginActivity.hasAvatar && loginActivity.userInfo.getHaveimg().equals("0"))
                {
                    // RegisterFourActivity gets the birthday, city, province and chat topic
                    // already on userInfo, with isWXHead false and isWXRegister true.
                    Intent intent2 = new Intent(loginActivity.context, RegisterFourActivity.class);
                    intent2.putExtra("isWXHead", false);
                    intent2.putExtra("wxUser", loginActivity.userInfo);
                    intent2.putExtra("mobile", loginActivity.mobile);
                    intent2.putExtra("pass", loginActivity.passwordText);
                    intent2.putExtra("vcode", loginActivity.verifyCode);
                    intent2.putExtra("birth", loginActivity.userInfo.getBirthday());
                    intent2.putExtra("cid", loginActivity.userInfo.getAtcities());
                    intent2.putExtra("pid", loginActivity.userInfo.getAtprovinces());
                    intent2.putExtra("chattarget", loginActivity.userInfo.getChattopic());
                    intent2.putExtra("isWXRegister", true);
                    loginActivity.startActivity(intent2);
                    loginActivity.finish();
                } else
                {
                    // The layout hidden at the top is shown again while WxUserRegisterTask runs.
                    // Its outcome goes to registerHandler, not to this handler.
                    loginActivity.loadingLayout.setVisibility(View.VISIBLE);
                    new WxUserRegisterTask(loginActivity).execute();
                }
                break;
            }
            // Runs after the switch for every value except 1 and 3, including the 0 from a failed
            // send or check. The event text comes from obj.
            if(message.what != 1 && message.what != 3)
            {
                String event = (String)message.obj;
                if(!TextUtils.isEmpty(event)) {
                    ToastUtil.showToast(loginActivity.context, event);
                } else
            {
                ToastUtil.showToast(loginActivity.context, "\u5931\u8d25\uff01");
            }
            }
		}
}

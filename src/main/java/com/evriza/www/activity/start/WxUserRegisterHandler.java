package com.evriza.www.activity.start;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WxUserRegisterHandler extends Handler {

    final WeixinLoginActivity loginActivity;

    WxUserRegisterHandler(WeixinLoginActivity weixinloginactivity) {
        super();
        this.loginActivity = weixinloginactivity;
    }
        
        /**
         * On what 1, wxLoginRunnable runs on a new thread. Any other value only hides the loading
         * layout and shows nothing.
         */
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            loginActivity.loadingLayout.setVisibility(View.GONE);
            switch(message.what)
            {
            default:
                break;

            case 1:
                (new Thread(loginActivity.wxLoginRunnable)).start();
                break;
            }
        }
}

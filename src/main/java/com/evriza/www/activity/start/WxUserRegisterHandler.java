package com.evriza.www.activity.start;

import android.os.Handler;
import android.os.Message;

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
            loginActivity.loadingLayout.setVisibility(8);
            switch(message.what)
            {
            default:
                break;

            case 1: // '\001'
                (new Thread(loginActivity.wxLoginRunnable)).start();
                break;
            }
        }
}

/*
 * Logs in with the typed account and password off the main thread and posts the outcome to the
 * login screen's handler. On success it copies the account, token, nickname, avatar, sex, score
 * and password into the entity AppConfig's static fields.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.AccountApi;

final class LoginRunnable implements Runnable {
    final LoginActivity loginActivity;
        
        LoginRunnable(LoginActivity loginactivity) {
            this.loginActivity = loginactivity;
        }

        public final void run() {
        	loginActivity.account = loginActivity.accountEdit.getText().toString();//用户输入框的内容，传入参数
            String pwd = loginActivity.passwordEdit.getText().toString();
            // The last two arguments are empty here. WxLoginRunnable uses the same call with an
            // empty account and password, a unionid and type "2".
            loginActivity.user = AccountApi.login(loginActivity.account, pwd, "", "");
            loginActivity.imei = com.evriza.www.constants.AppConfig.sessionKey;//保存sessionkey
            Message msg = loginActivity.handler.obtainMessage();
            if(loginActivity.user != null) {
            	
                // AppConfig is written only on success 1. The success value itself goes to the
                // handler as what, with the event text as obj; a null user becomes 0.
                if(loginActivity.user.getSuccess() == 1)
                {
                    AppConfig.password = loginActivity.passwordEdit.getText().toString();
                    AppConfig.userNum = loginActivity.user.getAccount();
                    AppConfig.userToken = loginActivity.user.getIdent();
                    AppConfig.nickname = loginActivity.user.getNick();
                    AppConfig.avatar = loginActivity.user.getImg();
                    AppConfig.userSex = loginActivity.user.getSex();
                    AppConfig.balance = loginActivity.user.getScore();
                }
                msg.what = loginActivity.user.getSuccess();
                msg.obj = loginActivity.user.getEvent();
            } else
            {
                msg.what = 0;
            }
            msg.sendToTarget();
        }
    }

/*
 * Requests a recovery code for the phone number typed on the first recovery screen and posts the
 * outcome to the activity's handler. It is meant to run off the main thread.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.entity.FindPasswordCodeResult;
import com.evriza.www.request.AccountApi;

final class FindPwdOneRunnable implements Runnable {

    final FindPwdOneActivity findPwdOneActivity;

    FindPwdOneRunnable(FindPwdOneActivity findpwdOneactivity) {
        this.findPwdOneActivity = findpwdOneactivity;
    }

    public final void run() {
    	findPwdOneActivity.phone = findPwdOneActivity.phoneEdit.getText().toString();
        FindPasswordCodeResult result = AccountApi.findpwdOne(findPwdOneActivity.phone);
        Message msg = findPwdOneActivity.handler.obtainMessage();
        if(result != null)
        {
        	// attach is saved before the message is sent, so the handler can forward it. The
        	// server's success value becomes what; a null result becomes 0 with no event text.
        	findPwdOneActivity.attach = result.getAttach();
            msg.what = result.getSuccess();
            msg.obj = result.getEvent();
        } else
        {
            msg.what = 0;
        }
        msg.sendToTarget();
    }
}

/*
 * Requests a fresh recovery code for the activity's phone in the background and posts the outcome
 * to the activity's handler.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.entity.FindPasswordCodeResult;
import com.evriza.www.request.AccountApi;

final class FindPwdTwoRunnable implements Runnable {

    final FindPwdTwoActivity findPwdTwoActivity;

    FindPwdTwoRunnable(FindPwdTwoActivity findpwdtwoactivity) {
        this.findPwdTwoActivity = findpwdtwoactivity;
    }

        public final void run() {
            FindPasswordCodeResult result = AccountApi.findpwdOne(findPwdTwoActivity.phone);
            Message msg = findPwdTwoActivity.handler.obtainMessage();
            if(result != null)
            {
            	// token is overwritten with the attach value from this reply.
            	findPwdTwoActivity.token = result.getAttach();
                // Adding 2 keeps resend replies apart from the verify step's codes. Success 1
                // becomes 3 and success 0 becomes 2, so a refusal never arrives as 0 or 1.
                msg.what = 2 + result.getSuccess();
                msg.obj = result.getEvent();
                
            } else
            {
                msg.what = 0;
            }
            msg.sendToTarget();
        }
}

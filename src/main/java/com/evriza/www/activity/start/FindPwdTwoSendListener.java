/*
 * Forwards any click to FindPwdTwoActivity.sendCode and ignores which view was clicked, so the
 * activity does all the work.
 */
package com.evriza.www.activity.start;

import android.view.View;

final class FindPwdTwoSendListener implements android.view.View.OnClickListener {
        final FindPwdTwoActivity findPwdTwoActivity;
        
        FindPwdTwoSendListener(FindPwdTwoActivity findpwdTwoactivity) {
        	findPwdTwoActivity = findpwdTwoactivity;
        }

        public final void onClick(View v) {
        	findPwdTwoActivity.sendCode();
        }
    }

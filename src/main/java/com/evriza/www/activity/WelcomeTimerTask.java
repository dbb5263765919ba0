/*
 * Runs on the Timer thread. It creates the activity's CustomerDao and, if stored customer data
 * exists, sends what 1 so that WelcomeHandler starts the login. Otherwise it opens InitialActivity
 * and finishes the splash screen.
 */
package com.evriza.www.activity;

import android.content.Intent;

import com.evriza.www.database.CustomerDao;

import java.util.TimerTask;

final class WelcomeTimerTask extends TimerTask{

	final WelcomeActivity activity;
	WelcomeTimerTask(final WelcomeActivity outer){
		activity = outer;
	}

	@Override
	public final void run() {
		activity.customerDao = new CustomerDao(activity.context);
		if(activity.customerDao.getCustomerData(activity.context))
			activity.handler.sendEmptyMessage(1);
		else{
			Intent intent = new Intent();
			intent.setClass(activity, InitialActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}

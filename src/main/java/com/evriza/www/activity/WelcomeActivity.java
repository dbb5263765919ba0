/*
 * Splash screen that starts DownDataService when the local province table is empty, then schedules
 * WelcomeTimerTask to run after 600 ms. That task checks for stored customer data on the timer
 * thread. It then either opens InitialActivity or asks WelcomeHandler to start WelcomeLoginTask.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evriza.www.R;
import com.evriza.www.service.DownDataService;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.database.TopicDao;

import java.util.Timer;

/**
 * 欢迎页
 */
public class WelcomeActivity extends Activity{
	@SuppressWarnings("unused")
	private Timer timer;
	/**
	 * Assigned by WelcomeTimerTask and used by WelcomeLoginTask to clear stored data after a
	 * refused login.
	 */
	CustomerDao customerDao;
	/**
	 * WelcomeLoginTask reuses this intent to open MainActivity when the login gets no reply.
	 */
	Intent intent;
	Handler handler = new WelcomeHandler(this);
	@SuppressWarnings("unused")
	private ProvinceDao provinceDao;
	@SuppressWarnings("unused")
	private TopicDao topicDao;
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.welcome_layout);
		timer = new Timer();
		intent = new Intent();
		Intent downService = new Intent(context, DownDataService.class);
		provinceDao = new ProvinceDao(context);
		topicDao = new TopicDao(context);
		if(provinceDao.getProvinceData(context).size()<=0){
    		 context.startService(downService);
    	}
		WelcomeTimerTask task = new WelcomeTimerTask(this);
		timer.schedule(task, 600);
	}

}

/*
 * Shows and edits a user's call settings: the bound phone number, the call type and a list of
 * weekly call time slots. Data arrives through PhoneInfoTask on each resume and through a
 * PhoneInfoReceiver registered for AppBroadcasts.PHONE_CHANGED_ACTION. Both lead to
 * updatePhoneInfo through messageHandler and the phoneInfo field. Tapping a slot or adding one
 * opens the time editor via openCallTime, and onActivityResult writes the edited slot back into
 * phoneInfo and refreshes the list. The receiver lives from onCreate to onDestroy, and the load
 * task from onResume to onStop.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.adapter.WeekScheduleAdapter;
import com.evriza.www.constants.AppBroadcasts;
import com.evriza.www.entity.CallInfo;
import com.evriza.www.entity.WeekSchedule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PersonSetPhoneActivity extends Activity implements OnClickListener{
	private Button backButton;
	TextView telText,callTypeText;
	private RelativeLayout optionsLayout;
	private ListView timeListView;
	WeekScheduleAdapter timeAdapter;
	Context context;
	LinearLayout contentLayout;
	Dialog optionsDialog;
	private LinearLayout optionOneLayout,optionTwoLayout,optionThreeLayout,optionFourLayout,cancelLayout;
	/**
	 * One listener serves all four menu rows and the cancel row of the options dialog, telling
	 * them apart by view.
	 */
	View.OnClickListener optionClickListener = new SetPhoneClickListener(this);
	int selectedIndex;
	private String pageName = "PersonSetPhoneActivity";
   private PhoneInfoTask loadTask;
   /**
    * Last loaded call settings; null until loading finishes, and the edit paths skip their work
    * while it is null.
    */
   CallInfo phoneInfo;
   private PhoneInfoReceiver receiver;
		/**
		 * The handler holds a reference to this activity.
		 */
		Handler messageHandler = new PhoneInfoHandler(this);

		// 显示绑定电话、通话方式和通话时段
		void updatePhoneInfo(CallInfo info){
			if(info!=null){
				if(info.getTel().equals("0")){
					telText.setText("未绑定电话");
				}else{
					telText.setText(info.getTel());
				}
				String callType = info.getCallType();
				if(callType!=null&&!"".equals(callType)){
					callTypeText.setText(callType);
				}
				if(timeAdapter!=null&&info.getCalltimesList()!=null){
					timeAdapter.notifyDataChanged(info.getCalltimesList());
				}
			}
		}

		// 打开通话时段编辑页，position为-1时新增
		void openCallTime(int position){
			Intent intent = new Intent(context,PersonAddChatTimeActivity.class);
			if(phoneInfo!=null&&phoneInfo.getCalltimesList()!=null&&position!=-1){
				WeekSchedule phoneTime = (WeekSchedule) phoneInfo.getCalltimesList().get(position);
				intent.putExtra("key_wd", phoneTime.getWd());
				intent.putExtra("key_tt", phoneTime.getTt());
				Iterator<Map.Entry<String, String>> iterator = phoneTime.getTimeMap().entrySet().iterator();
				ArrayList<CharSequence> timeList = new ArrayList<CharSequence>();
				ArrayList<CharSequence> timeIdList = new ArrayList<CharSequence>();
				while(iterator.hasNext()){
					Map.Entry<String, String> entry = iterator.next();
					String key = entry.getKey();
					timeList.add(entry.getValue());
					timeIdList.add(key);
				}
				intent.putCharSequenceArrayListExtra("timeList", timeList);
				intent.putCharSequenceArrayListExtra("timeIdList", timeIdList);
			}
			intent.putExtra("key_position", position);
			startActivityForResult(intent, 100);
		}
		
		/**
		 * The request code is not checked, so any RESULT_OK return is read as a time slot result.
		 * The editor's week comes back one lower than the stored wd, so week 0 is saved as wd 1.
		 * tt is copied from phoneInfo, not from the result. Position -1 appends a new
		 * WeekSchedule, and any other position edits that slot in place. If phoneInfo is still
		 * null the result is dropped.
		 */
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if(resultCode==RESULT_OK){
				int position = data.getIntExtra("key_position", -1);
				int week = data.getIntExtra("key_week", 0);
				String startDt = data.getStringExtra("key_startDt");
				String endDt = data.getStringExtra("key_endDt");
				if(phoneInfo!=null){
					if(position!=-1){
						WeekSchedule phoneTime = (WeekSchedule) phoneInfo.getCalltimesList().get(position);
						phoneTime.setWd(week+1);
						phoneTime.setTt(phoneInfo.getTt());
						phoneTime.setBegin(startDt);
						phoneTime.setEnd(endDt);
					}else{
						WeekSchedule phoneTime = new WeekSchedule(week+1,phoneInfo.getTt(),startDt,endDt);
						phoneInfo.getCalltimesList().add(phoneTime);
					}
					if(timeAdapter!=null){
						timeAdapter.notifyDataChanged(phoneInfo.getCalltimesList());
					}
				}
			}
			
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back_id:
				finish();
				break;
			case R.id.note_layout:
				// The current number is passed only once it has loaded; otherwise the bind screen
				// opens without "key_tel".
				Intent intent = new Intent(context, PersonBindNumberActivity.class);
				if(phoneInfo!=null){
					intent.putExtra("key_tel", phoneInfo.getTel());
				}
				startActivity(intent);
				break;
			case R.id.options_layout:
				optionsDialog.show();
				break;
			}
		}
		
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_set_phone);
		context = this;
		// Registered here and removed in onDestroy, so broadcasts are received for the activity's
		// whole life, including while it is stopped.
		registerReceiver();
		backButton = (Button) findViewById(R.id.back_id);
		backButton.setBackgroundResource(R.drawable.btn_menu);
		TextView tv=(TextView) findViewById(R.id.top_title);
		tv.setText("通话设置");
		RelativeLayout noteRelayout=(RelativeLayout) findViewById(R.id.note_layout);
		timeListView = (ListView) this.findViewById(R.id.coll_contact_id);
		optionsLayout = (RelativeLayout) findViewById(R.id.options_layout);
		contentLayout = (LinearLayout)this.findViewById(R.id.content_layout);
		telText = (TextView)this.findViewById(R.id.tel_text);
		callTypeText = (TextView)this.findViewById(R.id.call_type_text);
		timeAdapter = new WeekScheduleAdapter(this.context,0);
		timeListView.setAdapter(timeAdapter);
		timeListView.setOnItemClickListener(new SetPhoneItemClickListener(this));
		
		View optionsDialogView = LayoutInflater.from(context).inflate(
				R.layout.phone_setting_dialog, null);
		optionsDialog = new Dialog(this.context, R.style.dialog);
		optionsDialog.setContentView(optionsDialogView);
		optionOneLayout = (LinearLayout) optionsDialogView
				.findViewById(R.id.menu_item_one_layout);
		optionTwoLayout = (LinearLayout) optionsDialogView
				.findViewById(R.id.menu_item_two_layout);
		optionThreeLayout = (LinearLayout) optionsDialogView
				.findViewById(R.id.menu_item_three_layout);
		optionFourLayout = (LinearLayout) optionsDialogView
				.findViewById(R.id.menu_item_four_layout);
		cancelLayout = (LinearLayout) optionsDialogView
				.findViewById(R.id.btn_cancel_layout);
		optionOneLayout.setOnClickListener(optionClickListener);
		optionTwoLayout.setOnClickListener(optionClickListener);
		optionThreeLayout.setOnClickListener(optionClickListener);
		optionFourLayout.setOnClickListener(optionClickListener);
		cancelLayout.setOnClickListener(optionClickListener);

		Window dialogWin = optionsDialog.getWindow();
		LayoutParams lp = dialogWin.getAttributes();
		dialogWin.setGravity(Gravity.CENTER);
		lp.width = (int) getResources().getDimension(R.dimen.dialog_width);
		lp.height = LayoutParams.WRAP_CONTENT;

		dialogWin.setAttributes(lp);
		
		optionsLayout.setOnClickListener(this);
		noteRelayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}
    
    protected void onDestroy() {
    	super.onDestroy();
    	unRegisterReceiver();
    }
    public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		// Any earlier task is cancelled before the new one starts, so at most one load runs per
		// resume.
		cancelLoadTask();
		contentLayout.setVisibility(View.VISIBLE);
		loadTask = new PhoneInfoTask(this);
		loadTask.execute();
    }
    private void cancelLoadTask(){
    	if(loadTask!=null){
    		loadTask.cancel(true);
    		loadTask = null;
    	}
    }
    /**
     * Stops loading while the screen is hidden; the next onResume starts a new task.
     */
    protected void onStop(){
    	super.onStop();
    	cancelLoadTask();
    }
	/**
	 * 注册广播接收者
	 */
	public void registerReceiver(){
		receiver = new PhoneInfoReceiver(this);
		IntentFilter  filter = new  IntentFilter();
		filter.addAction(AppBroadcasts.PHONE_CHANGED_ACTION);
		registerReceiver(receiver, filter);
	}
	public void unRegisterReceiver(){
		// The null check and reset make a second call do nothing, since unregistering the same
		// receiver twice throws IllegalArgumentException.
		if(receiver!=null){
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
}

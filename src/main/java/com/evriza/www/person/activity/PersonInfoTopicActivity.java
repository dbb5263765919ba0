/*
 * Lets the user pick up to three chat topics from a grid. Topics are read from TopicDao in
 * onCreate. onResume either builds an ImpressSelectAdapter over them, sharing the selectedTopics
 * map and currentTopic, or starts PersonInfoTopicLoadTask when the local table is empty. On save
 * in registration mode, the chosen names and ids are joined with commas and returned with result
 * code 8. Otherwise a progress dialog is shown and PersonInfoTopicUpdateTask runs, first replacing
 * the stored customer login row when isLogin is set. Back returns result code 89.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.adapter.ImpressSelectAdapter;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.database.TopicDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Topic;
import com.evriza.www.entity.User;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonInfoTopicActivity extends Activity implements
		View.OnClickListener {

	Context context;
	
	/**
	 * The same map instance is given to the adapter, and the item click listener receives this
	 * activity, so grid selections land in the map that save reads.
	 */
	Map<Integer,Topic>selectedTopics=new HashMap<Integer,Topic>();
	
	private Button submitButton;
	
	GridView topicGrid;
	
	Dialog progressDialog;
	
	ImpressSelectAdapter topicAdapter;
	
	String currentTopic;	
	
	private boolean register=false;
	
	boolean isImg;
	
	boolean isChatTopic;
	
	private boolean isLogin=false;
	
	private User user;
	
	/**
	 * Filled only by the registration branch of the save click.
	 */
	String topicNames="";
	
	String topicIds="";
	
	TopicDao topicDao;
	
	List<Topic> topics;

	private String pageName="PersonInfoTopicActivity";
	
	Handler resultHandler = new PersonInfoTopicDataHandler(this);
	
	protected Handler handler = new PersonInfoTopicSaveHandler(this);

	@Override
	public void onClick(View v) {
		
		Intent intent=new Intent();

		switch (v.getId()) {			
			
		case R.id.btn_title_back:
			// Result code 89 lets the caller tell a back press apart from code 8, which is
			// returned after a registration pick.
			setResult(89);
			finish();
			break;
		case R.id.btn_topic_save:
			
			// More than three picks shows a toast and returns, and zero picks shows a different
			// toast. Only one to three selections reach the save logic.
			if(selectedTopics.size()>3){				
				ToastUtil.showToast(context, "最多可选3项,请重新选择");
				return;
			}
			
			
			if(selectedTopics.size()==0){
				ToastUtil.showToast(context, "你至少选择一项");
			}else{
				
				if(register){

					if (selectedTopics != null) {  						
	    				// Names and ids are appended in the same loop, so they follow the same map
	    				// order. For example, topics with ids 2 and 5 and contents A and B give
	    				// "A,B," and "2,5,".
	    				for (Integer key : selectedTopics.keySet()) { 
	    					
	    					topicNames = topicNames + selectedTopics.get(key).getContent()+",";
	    					topicIds = topicIds + selectedTopics.get(key).getId()+",";		    					
	    					System.out.println(topicNames+"--");
	    				}			    			
	    			}
					
					// 去掉末尾的逗号
					topicNames=topicNames.substring(0, topicNames.length()-1);
					// At least one topic was selected, so each string ends with a comma. Removing
					// the last character turns "A,B," into "A,B" and "2,5," into "2,5".
					topicIds=topicIds.substring(0, topicIds.length()-1);
					//保存占时的信息
					intent.putExtra("key_topic", topicNames);
					intent.putExtra("key_topicId", topicIds);
					setResult(8, intent);
					finish();					
					
				}else{
					
					if(isLogin){
						
						//将客户的登陆数据插入
						CustomerDao customerDao = new CustomerDao(context);						
						// Deletes every stored customer row, then writes one new row built from
						// AppConfig with the current time.
						customerDao.deleteAllCustomerData();
						customerDao.insertCustomerData(AppConfig.userNum, AppConfig.password, AppConfig.userToken, AppConfig.avatar, AppConfig.nickname, System.currentTimeMillis(), AppConfig.userSex, "");
						intent.setClass(context, MainActivity.class);
						intent.putExtra("ident", AppConfig.userToken);
						progressDialog=DialogUtil.createDialog(context);
						progressDialog.show();						
						new PersonInfoTopicUpdateTask(this).execute();
						
					}else{
						
						progressDialog=DialogUtil.createDialog(context);
						progressDialog.show();						
						new PersonInfoTopicUpdateTask(this).execute();
						
					}					
				}			

			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_topic);
		
		context=this;
		
		ActivityStack.add(pageName, this);		

		topicDao=new TopicDao(context);
		topics=topicDao.getAllTopicData(context);
		
		isImg=getIntent().getBooleanExtra("is_img", true);
		
		isChatTopic = getIntent().getBooleanExtra("is_chattopics", true);
		
		register=getIntent().getBooleanExtra("register", false);
		
		isLogin=getIntent().getBooleanExtra("isLogin", false);

		Button backButton = (Button) findViewById(R.id.btn_title_back);
		backButton.setBackgroundResource(R.drawable.left_back_selector);
		TextView titleView = (TextView) findViewById(R.id.tv_title_name);

		// Only when editing outside registration are user and currentTopic read. Otherwise both
		// stay null, and currentTopic is passed to the adapter as null.
		if (isChatTopic&&!register) {
			
			user = (User) getIntent().getSerializableExtra("key_user");
			currentTopic = getIntent().getStringExtra("key_topic");
			
			titleView.setText("修改聊天目的");
		} else {
			titleView.setText("设置聊天目的");	

		}
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_topic_save);

		submitButton.setOnClickListener(this);
		topicGrid = (GridView) findViewById(R.id.impress_banner);
		// ColorDrawable(0) is fully transparent, so the grid draws no selector highlight of its
		// own.
		topicGrid.setSelector(new ColorDrawable(0));
		topicGrid.setOnItemClickListener(new PersonInfoTopicItemClickListener(this));

	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();	
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		// Queries the database again instead of using topics. When the table is empty it starts
		// the load task; otherwise it rebuilds the adapter on every resume, keeping selectedTopics
		// across resumes.
		if(topicDao.getAllTopicData(context).size()<=0){			
			new PersonInfoTopicLoadTask(this).execute();			
		}else{		
			topicAdapter = new ImpressSelectAdapter(context, topics, selectedTopics, currentTopic);
			topicGrid.setAdapter(topicAdapter);
		}		
		
	}
}

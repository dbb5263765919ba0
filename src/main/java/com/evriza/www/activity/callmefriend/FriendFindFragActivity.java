/*
 * Hosts the quick-search and condition-search fragments in one container, switched by two tab
 * texts, with a back button that finishes the activity. Each fragment is added once under its tag
 * ("fastFragment" or "conditionFragment"). After that it is only hidden and shown, never replaced,
 * so its views and entered state survive tab switches. Every switch first hides all fragments the
 * manager holds, then shows or adds the target. Opening the quick tab also clears the condition
 * form through FriendConditionFragment's static cleanAllText.
 */
package com.evriza.www.activity.callmefriend;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;

public class FriendFindFragActivity extends FragmentActivity implements OnClickListener{
	private Context context;
	private FragmentManager fragmentManager;	
	private TextView titleText;
	private Button backButton; 
	private TextView fastTab; 
	private TextView conditionTab; 
	private LinearLayout fragmentContainer; 
	private FriendFastFragment fastFragment;
	private FriendConditionFragment conditionFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_search_frag_main);
		
		context = this;
		fragmentManager = getSupportFragmentManager();  
		fragmentContainer = (LinearLayout) findViewById(R.id.fragmentContainer);
		// New instances are made on every create, but each is used only when no fragment with its
		// tag is already in the manager.
		conditionFragment = new FriendConditionFragment();
		fastFragment = new FriendFastFragment();
		titleText = (TextView)findViewById(R.id.text_title);
		titleText.setText("好友搜索");
		fastTab = (TextView)findViewById(R.id.tab_msg);
		fastTab.setText("快速搜索");
		conditionTab = (TextView)findViewById(R.id.tab_call);
		conditionTab.setText("指定条件搜索");
		backButton = (Button)findViewById(R.id.btn_left);
		
		backButton.setBackgroundResource(R.drawable.btn_back_selector); 
		backButton.setOnClickListener(this);
		fastTab.setOnClickListener(this);
		conditionTab.setOnClickListener(this);
		// After a recreation the manager holds the restored fragments; the screen opens on the quick tab.
		hideAllFragments();
		showFastFragment();
	}
	private void showFastFragment() {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The tag lookup chooses between show and add, and show takes the fragment found, which
		// after a recreation is the restored one, not this field's new instance.
		if(fragmentManager.findFragmentByTag("fastFragment")!=null){
			fragmentTransaction.show(fragmentManager.findFragmentByTag("fastFragment"));
		} else {
			fragmentTransaction.add(R.id.fragmentContainer,fastFragment, "fastFragment");
		}
		fragmentTransaction.commit();
	}
	//隐藏所有fragment  
	private void hideAllFragments() {  
		// Each fragment is hidden in its own committed transaction. These run in commit order
		// before the show or add committed afterwards.
		for(Fragment fragment:fragmentManager.getFragments()){
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.hide(fragment);
			fragmentTransaction.commit();
		}
	} 
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tab_msg:
			//跳到快速搜索
			FriendConditionFragment.cleanAllText();
			fastTab.setBackgroundResource(R.drawable.bg_friend_tab_select);
			conditionTab.setBackgroundResource(R.drawable.bg_friend_tab_disabled);
			
			fastTab.setTextColor(this.getResources().getColorStateList(R.color.blue));
			conditionTab.setTextColor(this.getResources().getColorStateList(R.color.alert_dialog_cancel_text_selector));
		
			hideAllFragments();  
			showFastFragment();
			break;
		case R.id.tab_call:
			//跳到高级条件搜索
			fastTab.setBackgroundResource(R.drawable.bg_friend_tab_select_right);
			conditionTab.setBackgroundResource(R.drawable.bg_friend_tab_disabled_right);
			
			// The text colours swap so the condition tab reads as active, mirroring the quick-tab
			// case.
			fastTab.setTextColor(this.getResources().getColorStateList(R.color.alert_dialog_cancel_text_selector));
			conditionTab.setTextColor(this.getResources().getColorStateList(R.color.blue));
			
			hideAllFragments();  
			FragmentTransaction fragmentTransactionc = fragmentManager.beginTransaction();
			// Same show-or-add choice by tag as showFastFragment, so the condition fragment keeps
			// its state across switches.
			if(fragmentManager.findFragmentByTag("conditionFragment")!=null){
				fragmentTransactionc.show(fragmentManager.findFragmentByTag("conditionFragment"));
			} else {
				fragmentTransactionc.add(R.id.fragmentContainer,conditionFragment, "conditionFragment");
			}
			fragmentTransactionc.commit();
			break;
		case R.id.btn_left:
			//点击返回 
			finish();
			break;
		}
	}
	
	
}

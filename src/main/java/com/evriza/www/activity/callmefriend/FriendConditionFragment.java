/*
 * Builds the condition-search form of the friend search: three sex toggles, age, city and
 * user-type picker dialogs, and a confirm button. onCreateView inflates the layout, creates the
 * province and city stores, and calls initView to bind widgets and listeners. It then builds the
 * picker dialogs, each centered and sized from dimension resources. Every widget and dialog layout
 * that gets a listener here shares one FriendConditionClickListener, which holds this fragment and
 * can reach its package-visible criteria fields. startSearch packs those fields into extras for
 * SearchFriendResultActivity. The labels, the confirm button and conditionSet are static, so
 * cleanAllText can reset the most recently created view without an instance.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.database.CityDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.AgePicker;
import com.evriza.www.util.CityPicker;
import com.evriza.www.util.UserTypePicker;

public class FriendConditionFragment extends Fragment{
	Context context; 
	private View rootView; 
	
	TextView sexAllText;
	TextView sexFemaleText;
	TextView sexMaleText;
	/**
	 * Static, so each newly created view overwrites these references and cleanAllText always acts
	 * on the latest one.
	 */
	static TextView ageText;
	static TextView cityText;
	static TextView userTypeText;
	
	Dialog ageDialog;
	Dialog userTypeDialog;
	Dialog cityDialog;
	
	AgePicker agePicker;
	UserTypePicker userTypePicker;
	private LinearLayout cityLayout; 
	CityPicker cityPicker;
	private LinearLayout ageLayout;
	private LinearLayout userTypeLayout;
	
	static Button confirmButton;
	
	/**
	 * Sent unchanged as key_type; nothing in this class changes it from 2.
	 */
	int searchType = 2;
	/**
	 * Starts at 0. initView sets it to 2 when AppConfig.userSex is "1" and to 1 for any other
	 * non-null value; a null userSex leaves it at 0.
	 */
	int searchSex = 0;
	/**
	 * Both bounds start empty, which startSearch reads as no age chosen.
	 */
	String ageMax = ""; 
	String ageMin = ""; 
	String cityName;
	String provinceName;
	/**
	 * Both start empty, so with no area chosen key_area is sent as "-".
	 */
	String areaProvince = ""; 
	String areaCity = ""; 
	int searchRole = 0; 
	
	ProvinceDao provinceStore;
	CityDao cityStore;
	
	/**
	 * Set through markConditionSet and cleared by cleanAllText; static, so it outlives any single
	 * fragment instance.
	 */
	static boolean conditionSet = false;
	
	/**
	 * Built in a field initializer, so the listener gets this fragment before any view exists; it
	 * must not touch views until onCreateView has run.
	 */
	View.OnClickListener clickListener = new FriendConditionClickListener(this);
	

	/**
	 * 按所选条件打开搜索结果，未选年龄时默认19-25
	 */
	void startSearch(){
		Intent intent = new Intent(context,SearchFriendResultActivity.class);
		intent.putExtra("key_type", searchType);
		intent.putExtra("key_sex", searchSex);
		// The default applies only when both bounds are empty; with ageMin "20" and ageMax "" the
		// extra is sent as "20-".
		if(TextUtils.isEmpty(ageMin)&&TextUtils.isEmpty(ageMax)){
			intent.putExtra("key_age", "19-25");
		}else{
			intent.putExtra("key_age", ageMin+"-"+ageMax);
		}
		intent.putExtra("key_area", areaProvince+"-"+areaCity);
		intent.putExtra("key_role", searchRole);
		startActivity(intent);
	}
	
	static void markConditionSet(){
		conditionSet=true;
	}
	
	/**
	 * 重置所有文字
	 */
	public static void cleanAllText(){
		// ageText is null until some instance has run initView. The other three statics are
		// assigned in that same call, so one check covers all four.
		if(ageText!=null){
			ageText.setText("");
			cityText.setText("");
			userTypeText.setText("");
			confirmButton.setBackgroundResource(R.drawable.bg_message_search_btn_selector);
		}
		// Cleared even when no view exists yet.
		conditionSet=false;
	}

	public void initView(){
		ageText = (TextView) rootView.findViewById(R.id.ageText);
		cityText = (TextView) rootView.findViewById(R.id.cityText);
		userTypeText = (TextView) rootView.findViewById(R.id.userTypeText);
		confirmButton = (Button)rootView.findViewById(R.id.confirmButton);
		confirmButton.setBackgroundResource(R.drawable.bg_message_search_disabled_btn);
		sexAllText = (TextView) rootView.findViewById(R.id.sex_all);
		sexFemaleText = (TextView) rootView.findViewById(R.id.sex_female);
		sexMaleText = (TextView) rootView.findViewById(R.id.sex_male);
		
		//选择性别监听
		sexAllText.setOnClickListener(clickListener);
		sexFemaleText.setOnClickListener(clickListener);
		sexMaleText.setOnClickListener(clickListener);
		
		// Age, city, user-type and confirm get listeners only when userSex is known. Otherwise
		// only the sex toggles respond, and searchSex stays 0.
		if(AppConfig.userSex!=null){
			//根据用户性别设置默认搜索性别
			if(AppConfig.userSex.equals("1")){
				selectSex(sexMaleText, sexAllText, sexFemaleText);
				searchSex = 2;
			}else{
				selectSex(sexFemaleText, sexMaleText, sexAllText);
				searchSex = 1;
			}
			ageText.setOnClickListener(clickListener);
			cityText.setOnClickListener(clickListener);
			userTypeText.setOnClickListener(clickListener);
			confirmButton.setOnClickListener(clickListener);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout root's own layout params are not applied; the
        // inflater and container arguments go unused.
        LayoutInflater inflatermain = LayoutInflater.from(getActivity()); 
        rootView = inflatermain.inflate(R.layout.activity_friend_search_condition, null); 
        context = getActivity();
        
		provinceStore = new ProvinceDao(context);
		cityStore = new CityDao(context);
		
		initView();
		/*年龄选择*/
		Window ageWindow;
		View ageView = LayoutInflater.from(context).inflate(R.layout.dialog_agepicker, null); 
		ageDialog = new Dialog(context,R.style.MyDatePickerDialog);
		ageDialog.setContentView(ageView);
		ageLayout = (LinearLayout) ageView.findViewById(R.id.age_layout);
		agePicker = (AgePicker) ageView.findViewById(R.id.agepkicker);
		ageLayout.setOnClickListener(clickListener);
		ageWindow = ageDialog.getWindow();
		// getDimension returns pixels as a float; the int cast truncates, so 580.7 becomes 580.
		WindowManager.LayoutParams lpos = ageWindow.getAttributes();
		ageWindow.setGravity(Gravity.CENTER);
		lpos.width = (int) getResources().getDimension(R.dimen.dimens_580);// 设置宽度
		lpos.height = (int) getResources().getDimension(R.dimen.dimens_450);  // 设置高度
		ageWindow.setAttributes(lpos);
		/*城市选择*/
		if(provinceStore.getProvinceData(context).size()>1&&cityStore.getCityData(context).size()>1){
			Window cityWindow;
			View cityView = LayoutInflater.from(context).inflate(R.layout.dialog_citypicker, null); 
			cityDialog = new Dialog(context,R.style.MyDatePickerDialog);
			cityDialog.setContentView(cityView);
			cityLayout = (LinearLayout) cityView.findViewById(R.id.city_layout);
			cityPicker = (CityPicker) cityView.findViewById(R.id.citypkicker);
			cityLayout.setOnClickListener(clickListener);
			cityWindow = cityDialog.getWindow();
			WindowManager.LayoutParams lposc= cityWindow.getAttributes();
			cityWindow.setGravity(Gravity.CENTER);
			lposc.width = (int) getResources().getDimension(R.dimen.dimens_580);// 设置宽度
			lposc.height  = (int) getResources().getDimension(R.dimen.dimens_450);  // 设置高度
			cityWindow.setAttributes(lposc);
		}
		/*用户类型选择*/
		Window userTypeWindow;
		View userTypeView = LayoutInflater.from(context).inflate(R.layout.dialog_usertypepicker, null); 
		userTypeDialog = new Dialog(context,R.style.MyDatePickerDialog);
		userTypeDialog.setContentView(userTypeView);
		userTypeLayout = (LinearLayout) userTypeView.findViewById(R.id.usertype_layout);
		userTypePicker = (UserTypePicker) userTypeView.findViewById(R.id.userTypepkicker);
		userTypeLayout.setOnClickListener(clickListener);
		userTypeWindow = userTypeDialog.getWindow();
		WindowManager.LayoutParams lposut = userTypeWindow.getAttributes();
		userTypeWindow.setGravity(Gravity.CENTER);
		lposut.width = (int) getResources().getDimension(R.dimen.dimens_580);// 设置宽度
		lposut.height = (int) getResources().getDimension(R.dimen.dimens_450);  // 设置高度
		userTypeWindow.setAttributes(lposut);
		
		return rootView;
	}

	/**
	 * Marks cur with the selected background and the other two with the unselected one; the caller
	 * picks which of three views is current.
	 */
	public void selectOther(TextView cur,TextView other1,TextView other2){
		cur.setBackgroundResource(R.drawable.bg_message_select_other);
		other1.setBackgroundResource(R.drawable.bg_message_unselect_other);
		other2.setBackgroundResource(R.drawable.bg_message_unselect_other);
	}
	/**
	 * 
	 * @param cur 被选择的
	 * @param other1 未选择的1
	 * @param other2	未选择的2
	 */
	public void selectSex(TextView cur,TextView other1,TextView other2){
		// Besides the background, this also swaps text colours: blue for the chosen view and the
		// cancel-text selector for the other two.
		cur.setBackgroundResource(R.drawable.bg_message_select_sex);
		cur.setTextColor(getResources().getColorStateList(R.color.blue));
		other1.setBackgroundResource(R.drawable.bg_date_picker_cancel_btn);
		other1.setTextColor(getResources().getColorStateList(R.color.alert_dialog_cancel_text_selector));
		other2.setBackgroundResource(R.drawable.bg_date_picker_cancel_btn);
		other2.setTextColor(getResources().getColorStateList(R.color.alert_dialog_cancel_text_selector));
	}

}

/*
 * Collects the profile details a WeChat-registered user still lacks: birthday, active area and
 * chat topic. onCreate hides the birthday or area row when wxUser flags it with "1" and copies
 * that value from wxUser; the other values come from two picker dialogs and the topic screen.
 * onResume checks the local province table, running InitDataTask when it is empty and building the
 * area dialog otherwise. Submit validates the visible rows and the topic, then starts
 * WxAutoRegisterTask when wxUser has an avatar, or forwards everything to RegisterFourActivity.
 */
package com.evriza.www.activity.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.database.CityDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.entity.LoginResponse;
import com.evriza.www.entity.Region;
import com.evriza.www.entity.UserInfo;
import com.evriza.www.person.activity.PersonInfoTopicActivity;
import com.evriza.www.util.BirthPicker;
import com.evriza.www.util.CityPicker;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

import java.util.List;

public class WeixinCompleteMsgActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Request code for the topic screen; onActivityResult accepts it only together with result
	 * code 8.
	 */
	public static int topicRequestCode=20;
	// 控件
	private TextView titleText,birthdayView,areaView,topicView;
	private LinearLayout birthdayRow,areaRow;
	LinearLayout loadingLayout;
/**
 * Numeric parts from the birth picker; a zero in any one of them means no birthday is recorded.
 */
private int birthYear,birthMonth,birthDay;
	private Button backButton, submitButton;
	// 上下文对象
	Context context;
	// 传递的数据
	private String  selectedBirthday, pickedProvinceId,pickedCityId,pickedProvinceName,pickedCityName,topicId,topic;
	/**
	 * Values used at submit; each is filled either from wxUser in onCreate or from a picker or the
	 * topic screen.
	 */
	String birthday,cityId,provinceId,chatTopicId;
	/**
	 * Taken from the "pass", "mobile" and "vcode" extras and passed on unchanged to
	 * RegisterFourActivity.
	 */
	String password, mobile, verifyCode;
	// 微信用户对象
	UserInfo wxUser;
	// 登录获取的成功结果
	LoginResponse loginResult;
	// Dao对象
	ProvinceDao provinceDao;
	CityDao cityDao;
	// 数据
	List<Region> provinces;
	List<Region> cities;
	// ---------------------------------------------选择日期、活跃的地区和想聊的话题--------------------
	// 选择地区
	private Dialog areaDialog;
	private LinearLayout areaConfirmView;
	private CityPicker cityPicker;
	// 选择日期
	private Dialog  birthDialog;
	private LinearLayout  birthConfirmView;
	private BirthPicker birthPicker;
	// thong ke
		private String pageName="WeixinCompleteMsgActivity";
	/**
	 * 消息处理器：结果成功时启动登录线程
	 */
	Handler registerHandler = new WeixinCompleteHandler(this);
	/**
	 * 登录的线程
	 */
	Runnable loginRunnable = new WeixinLoginRunnable(this);
	/**
	 * 登录结果的handler
	 */
	Handler loginHandler = new CompleteLoginHandler(this);
	/**
	 * 初始化数据的handler
	 */
	Handler regionHandler=new CompleteInitHandler(this);
	/**
	 * 
	 * 初始化选择地区弹出框
	 * 
	 */
	final void initAreaDialog() {
		// Rebuilt on every onResume that finds province data, so each build replaces the dialog
		// and the picker held here.
		View view = LayoutInflater.from(context).inflate(
				R.layout.city_picker, null);
		areaDialog = new Dialog(context, R.style.MyDialog);
		areaDialog.setContentView(view);
		areaConfirmView = (LinearLayout) view
				.findViewById(R.id.city_picker_confirm);
		cityPicker = (CityPicker) view.findViewById(R.id.city_picker);
	
		areaConfirmView.setOnClickListener(this);
		DialogUtil.initSpecialDialog(areaDialog, context);
	}

		@Override
		 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// data is read only for this request code with result code 8, and must be non-null
			// then.
			if (requestCode == topicRequestCode && resultCode ==8) {
				topicId=data.getStringExtra("key_topicId");
				topic=data.getStringExtra("key_topic");
				// The label is set when either the id or the title is non-empty; submit later
				// requires this label to be non-empty.
				if(!TextUtils.isEmpty(topicId)|| !TextUtils.isEmpty(topic)){
					topicView.setText(topic);
				}
				
			}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {		
		// 点击返回
		case R.id.back_btn:
			finish();
			break;
		// 点击选择日期
		case R.id.txt_birth_day:
			 birthDialog.show();
		
			
			break;
			// 点击选择对应城市
		case R.id.txt_active_area:
		// The area dialog opens only when both tables hold more than one row; otherwise the click
		// does nothing.
		if((provinceDao.getProvinceData(context)).size()>1&&(cityDao.getCityData(context)).size()>1)
			areaDialog.show();
		break;

		// 点击选择想聊话题
		case R.id.txt_chat_topic:
			intent.setClass(context,
					PersonInfoTopicActivity.class);
			intent.putExtra("register", true);
			startActivityForResult(intent, topicRequestCode);
			break;
		// 选择城市
				case R.id.city_picker_confirm:
							//记录选中的值
							pickedProvinceId= cityPicker.getProvinceId();
							pickedCityId = cityPicker.getCityId();
							pickedProvinceName= cityPicker.getProvinceName();
							pickedCityName = cityPicker.getCityName();
							if(!TextUtils.isEmpty(pickedProvinceName )|| !TextUtils.isEmpty(pickedCityName)){
								areaView.setText(""+pickedProvinceName+pickedCityName);
							}
							// The ids are copied into the submit fields even when both names were
							// empty and the label was left as it was.
							cityId=pickedCityId;
							provinceId=pickedProvinceId;		
						areaDialog.dismiss();
					break;
			//点击选择生日对话框
					case R.id.birth_day_picker_confirm:
						  // Picker values are parsed as integers, so a non-numeric string throws.
						  birthYear=Integer.valueOf(birthPicker.getYear());						  
						  birthMonth=Integer.valueOf(birthPicker.getMonth());						  
						  birthDay=Integer.valueOf(birthPicker.getDay());		
						  if(birthYear!=0&&birthMonth!=0&&birthDay!=0){
									
						  // No zero padding is added: year 1990, month 3, day 7 gives "1990-3-7".
						  selectedBirthday=birthYear+"-"+birthMonth+"-"+birthDay;			  
						  
						  if(selectedBirthday==null){
								 birthdayView.setText("");
							}
							birthdayView.setText(selectedBirthday);
						  }
						  // When any part was zero, selectedBirthday keeps its previous value,
						  // which may be null, and birthday takes that value.
						  birthday=selectedBirthday;
						  birthDialog.dismiss();
						  break;			
		//注册
					case R.id.submit_btn:
						chatTopicId=topicId;						
						String pickedArea = areaView.getText().toString();		
						String chatTopic=topicView.getText().toString();				
						// 通过判断所有数据是否为空，确保所有的数据都已经输入
						if ((birthdayRow.getVisibility())==View.VISIBLE&&TextUtils.isEmpty(selectedBirthday)) {
							ToastUtil.showToast(context, "请输入您的出生日期！");
							break;
						}	
						
						if (areaRow.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(pickedArea)) {
							ToastUtil.showToast(context, "请输入您的所在地！");
							break;
						}
						// The topic is required whether or not the other rows are shown.
						if(TextUtils.isEmpty(chatTopic) ){
							ToastUtil.showToast(context, "请选择想聊话题！");
							break;
						}
								// 微信用户有头像时直接注册，否则进入下一步
								if (wxUser != null) {
								// After validation, a null wxUser leaves the click with no effect;
								// an avatar URL sends the user straight to WxAutoRegisterTask.
								if(!TextUtils.isEmpty(wxUser.getHeadimgurl()))
								{	
									loadingLayout.setVisibility(View.VISIBLE);
									  // 调用注册接口
									new WxAutoRegisterTask(this).execute();
									
								} 
								
								else {
									
												// Without an avatar, every collected value plus
												// wxUser and isWXRegister true goes to
												// RegisterFourActivity; finish removes this screen
												// from the back stack.
												intent.setClass(context,
														RegisterFourActivity.class);
												intent.putExtra("mobile", mobile);
												intent.putExtra("pass", password);
												intent.putExtra("vcode", verifyCode);
												intent.putExtra("birth", birthday);// 生日
												intent.putExtra("cid", cityId);// 城市id
												intent.putExtra("pid", provinceId);
												intent.putExtra("chattarget", chatTopicId);
												intent.putExtra("wxUser", wxUser);// 微信对象
												intent.putExtra("isWXRegister", true);
												startActivity(intent);
												finish();
										
								}
								}
									
								break;
				
							
							}
				
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_complete_msg);
		// context must be set before the dialogs below are inflated from it.
		context = this;
		titleText = (TextView) findViewById(R.id.toolbar_title);
		titleText.setText("完善信息");
		backButton = (Button) findViewById(R.id.back_btn);
		submitButton = (Button) findViewById(R.id.submit_btn);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		birthdayRow = (LinearLayout) findViewById(R.id.row_9);
		areaRow = (LinearLayout) findViewById(R.id.row_10);
		birthdayView = (TextView) findViewById(R.id.txt_birth_day);
		areaView=(TextView)findViewById(R.id.txt_active_area);
		topicView=(TextView)findViewById(R.id.txt_chat_topic);
	
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		topicView.setOnClickListener(this);
		// May be null; every wxUser read below is guarded by a null check.
		wxUser = (UserInfo) getIntent().getSerializableExtra("wxUser");
		if(wxUser != null){
Log.i("wxuser",wxUser.getAtprovinces()+" , "+wxUser.getAtcities());
		}
		if(wxUser != null){
			// A flag of "1" hides the row and takes the value from wxUser; a null flag makes
			// equals throw.
			if(wxUser.getIsbirthdayreality().equals("1")){
				birthdayRow.setVisibility(View.GONE);
				birthday=wxUser.getBirthday();
			}
			if(wxUser.getIsareareality().equals("1")){
				areaRow.setVisibility(View.GONE);
				provinceId=wxUser.getAtprovinces();
				cityId=wxUser.getAtcities();
			}
		}
		password = getIntent().getStringExtra("pass");
		mobile = getIntent().getStringExtra("mobile");
		verifyCode = getIntent().getStringExtra("vcode");
	
		
		// The birthday dialog is built once here, unlike the area dialog, which waits for region
		// data.
		View birthView = LayoutInflater.from(context).inflate(
				R.layout.birth_day_picker, null);
		birthDialog = new Dialog(context, R.style.MyDialog);
		birthDialog.setContentView(birthView);
		birthConfirmView = (LinearLayout) birthView
				.findViewById(R.id.birth_day_picker_confirm);
		birthPicker = (BirthPicker) birthView.findViewById(R.id.birth_day_picker);
		
		birthConfirmView.setOnClickListener(this);
	
		DialogUtil.initSpecialDialog(birthDialog, context);
		
	}

	/********************************************************************************
	 * 初始化数据
	 ********************************************************************************/
	@Override
	protected void onResume() {
		super.onResume();
		//统计
				MobclickAgent.onPageStart(pageName);//统计页面
				MobclickAgent.onResume(this);//统计时长
		provinceDao = new ProvinceDao(context);
		cityDao = new CityDao(context);

		// Only the province table is checked: when it is empty the loading layout shows and
		// InitDataTask runs, otherwise the area dialog is built now.
		if ((provinceDao.getProvinceData(context)).size() <= 0) {
			loadingLayout.setVisibility(View.VISIBLE);
			new InitDataTask(this).execute();
		} else {
			initAreaDialog();
		}

	}

}

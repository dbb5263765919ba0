/*
 * Third registration step: collects password, nickname, an optional contact number, sex, birth
 * date, region and topic. On submit it checks them in a fixed order and forwards them as extras to
 * RegisterFourActivity, together with the phone from the previous screen, the session key and the
 * service id. The birth date comes from an in-page BirthPicker dialog, and the region from a
 * CityPicker dialog that onResume builds once the province table has rows; while it has none,
 * RegionDataTask runs with progressLayout visible. The topic comes from PersonInfoTopicActivity
 * under request code 1, and onActivityResult also accepts date and city results under that code.
 */
package com.evriza.www.activity.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.www.R;
import com.evriza.www.constants.AppConfig;
import com.evriza.www.database.CityDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.entity.Region;
import com.evriza.www.person.activity.PersonInfoTopicActivity;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.BirthPicker;
import com.evriza.www.util.CalendarUtil;
import com.evriza.www.util.CityPicker;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

public class RegisterThreeActivity extends Activity implements View.OnClickListener {

	Context context;
	// 所有的控件
	private EditText passwordEdit, nickEdit, contactEdit;
	private RadioGroup sexGroup;
	private RadioButton maleButton, femaleButton;
	private TextView birthView, areaView, topicView;
	private Button backButton, submitButton;
	LinearLayout progressLayout;
	// 日期操作的对话框
	private Dialog birthDialog;
	private LinearLayout birthConfirm;
	private BirthPicker birthPicker;
	// 城市操作
	private CityPicker cityPicker;
	private Dialog cityDialog;
	private LinearLayout cityConfirm;
	private Dialog progressDialog;
	ProvinceDao provinceDb;
	CityDao cityDb;
	List<Region> provinces, cities;
	// 日历
	private Calendar calendar;
	/**
	 * These start as today's date from CalendarUtil and are replaced only by picker or result
	 * values that have no zero part.
	 */
	private int birthYear, birthMonth, birthDay;
	// 注册所需的参数
	private String phone, verifyCode;
	/**
	 * birth stays null until a date is confirmed, and that null is what the submit check reports
	 * as a missing birth date.
	 */
	private String password, nick, birth, provinceId, cityId, provinceName,
			cityName, topicId, topic, topicText, contact, area, accountId;
	private Dialog provinceDialog, pickerDialog;

	private final String TAG = "RegisterThreeActivity";
	Handler handler = new RegisterThreeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register_three);
		context = RegisterThreeActivity.this;
		ActivityStack.add("RegisterThreeActivity", this);
		// 获取前一个界面的参数
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		verifyCode = intent.getStringExtra("vcode");

		// 初始化控件
		View birthDialogView = LayoutInflater.from(context).inflate(R.layout.epilogue_birth_picker_dialog, null);
		birthDialog = new Dialog(context, R.style.CustomProgressDialog);
		birthDialog.setContentView(birthDialogView);
		birthConfirm = (LinearLayout) birthDialogView.findViewById(R.id.confirm_button);
		birthPicker = (BirthPicker) birthDialogView.findViewById(R.id.birth_picker);
		birthConfirm.setOnClickListener(this);
		// The birth dialog is built here, while the city dialog is only built from onResume once
		// the province table has rows.
		DialogUtil.initSpecialDialog(birthDialog, context);
		// 获取当前日期
		CalendarUtil util = new CalendarUtil();
		calendar = util.getCalendar();
		birthDay = util.getDay();
		birthMonth = util.getMonth();
		birthYear = util.getYear();

		progressLayout = (LinearLayout) findViewById(R.id.rlQueryProgress);
		passwordEdit = (EditText) findViewById(R.id.edPwd);
		nickEdit = (EditText) findViewById(R.id.edNickname);
		contactEdit = (EditText) findViewById(R.id.edMobile);
		sexGroup = (RadioGroup) findViewById(R.id.grpGender);
		maleButton = (RadioButton) findViewById(R.id.rdoMale);
		femaleButton = (RadioButton) findViewById(R.id.rdoFemale);
		backButton = (Button) findViewById(R.id.btnClose);
		submitButton = (Button) findViewById(R.id.btnRegister);
		birthView = (TextView) findViewById(R.id.edBirthDate);
		areaView = (TextView) findViewById(R.id.edRegion);
		topicView = (TextView) findViewById(R.id.tvTopic);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		birthView.setOnClickListener(this);
		areaView.setOnClickListener(this);
		topicView.setOnClickListener(this);

	}

	// 初始化选择省市的对话框
	final void initCityDialog() {
		View cityView = LayoutInflater.from(context).inflate(R.layout.epilogue_city_picker_dialog, null);
		cityDialog = new Dialog(context, R.style.CustomProgressDialog);
		cityDialog.setContentView(cityView);
		cityConfirm = (LinearLayout) cityView.findViewById(R.id.cityConfirm);
		cityPicker = (CityPicker) cityView.findViewById(R.id.city_picker);
		cityConfirm.setOnClickListener(this);
		DialogUtil.initSpecialDialog(cityDialog, context);

	}

	private void setBirthText(int year, int month, int day) {
		// There is no zero padding: year 1990, month 5 and day 3 give "1990-5-3".
		birth = year + "-" + month + "-" + day;
		if (birth == null) {
			birthView.setText("");
		}
		birthView.setText(birth);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three results share request code 1 and are told apart by result code: 7 for a date
		// bundle, 5 for a city bundle and 8 for a topic.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 7:
				Bundle bundle = data.getBundleExtra("date_select");
				birthYear = Integer.valueOf(bundle.getString("year"));
				birthMonth = Integer.valueOf(bundle.getString("month"));
				birthDay = Integer.valueOf(bundle.getString("day"));
				// A date with any zero part is ignored, which leaves birth and the shown text
				// unchanged.
				if (birthYear != 0 && birthMonth != 0 && birthDay != 0) {
					setBirthText(birthYear, birthMonth, birthDay);
				}
				break;
			case 5:
				Bundle bundle1 = data.getBundleExtra("city_select");
				provinceId = bundle1.getString("province_id");
				cityId = bundle1.getString("city_id");
				provinceName = bundle1.getString("province_name");
				cityName = bundle1.getString("city_name");
				// The names are joined with no separator, so a province with an empty city name
				// shows just the province.
				if (!TextUtils.isEmpty(provinceName) || !TextUtils.isEmpty(cityName)) {
					areaView.setText(provinceName + cityName);
				}
				break;
			case 8:
				topicId = data.getStringExtra("key_topicId");
				topic = data.getStringExtra("key_topic");
				if (!TextUtils.isEmpty(topicId) || !TextUtils.isEmpty(topic)) {
					topicView.setText(topic);
				}
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// One Intent is made for every click, but only the register and topic branches use it.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.cityConfirm:
			// The picker's current values replace any region set earlier, including one that came
			// from a city result.
			provinceId = cityPicker.getProvinceId();
			cityId = cityPicker.getCityId();
			provinceName = cityPicker.getProvinceName();
			cityName = cityPicker.getCityName();
			// 当选择的省或者市不为空时
			if (!TextUtils.isEmpty(provinceName) || !TextUtils.isEmpty(cityName)) {
				areaView.setText(provinceName + cityName);
			}
			cityDialog.dismiss();
			break;
		case R.id.btnClose:
			finish();
			break;
		case R.id.btnRegister:
			// Sex is "2" only when the female button is checked; male, or nothing checked, both
			// give "1".
			String sex = "1";
			if (femaleButton.isChecked()) {
				sex = "2";
			}
			nick = nickEdit.getText().toString();
			String imei = AppConfig.sessionKey;
			String serviceId = AppConfig.serviceId;

			password = passwordEdit.getText().toString();
			nick = nickEdit.getText().toString();
			contact = contactEdit.getText().toString();
			area = areaView.getText().toString();
			topicText = topicView.getText().toString();
			// 昵称为空
			if (TextUtils.isEmpty(nick)) {
				showToast("请输入您的昵称！");
			} else if (nick.length() < 2 || nick.length() > 10) {
				showToast("昵称长度为2-10个字符！");
			}
			// 密码为空
			else if (TextUtils.isEmpty(password)) {
				ToastUtil.showToast(context, "请输入您的密码");
			} else if (!ToastUtil.isNumeric(password)) {
				ToastUtil.showToast(context, "密码为6-20位纯数字");
			} else if (!(password.length() >= 6 && password.length() <= 20)) {
				ToastUtil.showToast(context, "密码为6-20位纯数字");
			} else
			// 出生日期为空
			if (TextUtils.isEmpty(birth)) {
				showToast("请输入您的出生日期！");
			}
			// 选择区域
			else if (TextUtils.isEmpty(area)) {
				showToast("请输入您的所在地！");
			}
			// 选择话题
			else if (TextUtils.isEmpty(topicText)) {
				showToast("请选择想聊话题！");
			} else {
				if (TextUtils.isEmpty(contact)) {
					contact = "";
				}
				// 把注册信息传给下一个页面
				intent.putExtra("mobile", phone);
				intent.putExtra("imei", imei);
				intent.putExtra("pass", password);
				intent.putExtra("nick", nick);
				intent.putExtra("sex", sex);
				intent.putExtra("birth", birth);
				intent.putExtra("pid", provinceId);
				intent.putExtra("cid", cityId);
				intent.putExtra("topicId", topicId);
				// The optional contact number goes under "phone" and is an empty string when left
				// blank, while the number from the previous screen went under "mobile".
				intent.putExtra("phone", contact);
				intent.putExtra("from", serviceId);
				// 保存一个静态变量
				com.evriza.www.entity.AppConfig.userNum = accountId;
				intent.setClass(context, RegisterFourActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.edBirthDate:
			birthDialog.show();
			break;
		case R.id.confirm_button:
			// This uses the same zero-part rule as the date result in onActivityResult, and the
			// dialog closes either way.
			birthYear = Integer.valueOf(birthPicker.getYear());
			birthMonth = Integer.valueOf(birthPicker.getMonth());
			birthDay = Integer.valueOf(birthPicker.getDay());
			if (birthYear != 0 && birthMonth != 0 && birthDay != 0) {
				setBirthText(birthYear, birthMonth, birthDay);
			}
			birthDialog.dismiss();
			break;
		// This reads the DAOs created in onResume. The dialog opens only when both tables report
		// more than one row, so a tap does nothing while region data is still missing.
		case R.id.edRegion:
			// 如果有省市的数据
			if (provinceDb.getProvinceData(context).size() > 1 && cityDb.getCityData(context).size() > 1) {
				cityDialog.show();
			}
			break;
		case R.id.tvTopic:
			// The "register" extra goes to PersonInfoTopicActivity, and its reply is read in the
			// result-code-8 branch of onActivityResult.
			intent.setClass(context, PersonInfoTopicActivity.class);
			intent.putExtra("register", true);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);

		// Any of these dialogs still showing is cancelled when the screen pauses.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		if (provinceDialog != null && provinceDialog.isShowing()) {
			provinceDialog.cancel();
		}
		if (pickerDialog != null && pickerDialog.isShowing()) {
			pickerDialog.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// The DAOs are recreated on every resume. With no province rows, the progress view shows
		// and RegionDataTask runs; otherwise the city dialog is built once, so one left open over a
		// pause stays the one its confirm reads.
		provinceDb = new ProvinceDao(context);
		cityDb = new CityDao(context);
		if (provinceDb.getProvinceData(context).size() <= 0) {
			progressLayout.setVisibility(View.VISIBLE);
			new RegionDataTask(this).execute();
		} else if (cityDialog == null) {
			initCityDialog();
		}
	}

	/**
	 * Toast
	 * 
	 * @param toastText
	 */
	public void showToast(String toastText) {
		// Unlike the first registration step, this toast keeps its default position.
		Toast toast = Toast.makeText(RegisterThreeActivity.this, toastText, Toast.LENGTH_LONG);
		toast.show();
	}

}

/*
 * Lets the user bind a phone number. onCreate registers the screen in ActivityStack under pageName
 * and prefills the field from "key_tel". On bind, the trimmed input is checked with
 * ToastUtil.isPhoneNumberValid; a valid number shows a loading dialog and runs PhoneBindTask on a
 * new thread, and an empty or invalid one only shows a toast. MobclickAgent page tracking starts
 * in onResume and ends in onPause.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

public class PersonBindNumberActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	Context context;
	private EditText phoneEdit;
	private String tel;
	private TextView phoneText;

	private String pageName = "PersonBindNumberActivity";
	boolean isPhone;
	boolean isImg;

	Dialog loadingDialog = null;
	boolean isChatTopics;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tele_number);
		context = this;
		ActivityStack.add(pageName, this);
		// All three flags default to true when the extra is missing; only isPhone is read in this
		// class.
		isPhone = getIntent().getBooleanExtra("is_phone", true);
		isImg = getIntent().getBooleanExtra("is_img", true);
		isChatTopics = getIntent().getBooleanExtra("is_chattopics", true);

		backButton = (Button) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back_button_drawable);
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText("绑定电话");

		if (!isPhone) {
			ToastUtil.showToast(context, "请先绑定电话号码");
		}

		tel = getIntent().getStringExtra("key_tel");
		phoneText = (TextView) findViewById(R.id.bind_tele_number);
		phoneText.setText(tel);

		Button bindButton = (Button) findViewById(R.id.bindButton);
		phoneEdit = (EditText) findViewById(R.id.people_number_edit);
		// An empty value or "0" means no number yet, so the edit field stays blank, though the
		// text view still shows it.
		if (!TextUtils.isEmpty(tel) && !tel.equals("0")) {
			phoneEdit.setText(tel);
		}

		bindButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	/**
	 * Handler built on this activity.
	 */
	Handler handler = new PersonBindNumberHandler(this);
	String phone;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bindButton:
			phone = phoneEdit.getText().toString().trim();
			if (phone != null && !"".equals(phone)) {
				boolean phoneTrue = ToastUtil.isPhoneNumberValid(phone);
				if (phoneTrue) {
					// The loading dialog is kept in a package-visible field rather than a local,
					// and the bind runs off the UI thread with the trimmed number.
					loadingDialog = DialogUtil.createDialog(context);
					loadingDialog.show();
					new Thread(new PhoneBindTask(this,phone)).start();
				} else {
					ToastUtil.showToast(context, "请输入正确的手机号码！");
				}

			} else {
				ToastUtil.showToast(context, "请输入需要绑定的手机号码！");
			}
			break;
		default:
			break;
		}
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

	}

}

/*
 * First step of the reset flow, which collects a phone or account number and decides whether a new
 * verification code is needed. If the entry equals phoneNum, the number handed back from
 * FindPwdTwoActivity through onActivityResult, it opens FindPwdTwoActivity directly with phone and
 * attach as extras. Otherwise it shows a progress dialog and runs sendTask on a new thread. The
 * runnable and the handler are both built with this activity and read its package-visible fields.
 */
package com.evriza.www.activity.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.www.R;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;

/** 
 * <p>Title: FindPwdOneActivity</p>
 * <p>Description: 找回密码界面一</p>
 */

public class FindPwdOneActivity extends Activity implements OnClickListener
{


	Context context;
	private TextView titleText;
	EditText phoneEdit;
	// 返回按钮 下一步按钮
	private Button backButton, nextButton;

	String phone, attach;
	/** 验证码以短信 */
	private boolean isSend = false;
	/** 记录手动存储的手机号 */
	private String phoneNum = "";
	private final String TAG = "FindPwdOneActivity";
	
	Dialog dialog;
	private TextView dialogText;
	/**
	 * Built at construction with a reference to this activity and started on a new Thread each
	 * time a code is requested.
	 */
	private Runnable  sendTask = new  FindPwdOneRunnable(this);
	
	Handler handler = new FindPwdOneHandler(this);

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requestCode 6 combined with resultCode 2 is accepted; resultCode 2 is the value
		// FindPwdTwoActivity sets when its back button is pressed, along with the isSend and
		// phoneNum extras.
		if (6 == requestCode && 2 == resultCode) {
			isSend = data.getBooleanExtra("isSend", false);
			phoneNum = data.getStringExtra("phoneNum");
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_find_password1);
		// The activity is registered in ActivityStack under its class name.
		ActivityStack.add("FindPwdOneActivity", FindPwdOneActivity.this);
		context = this;
		backButton = (Button) findViewById(R.id.top_back);
		nextButton = (Button) findViewById(R.id.next_step);
		phoneEdit = (EditText) findViewById(R.id.find_account);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("找回密码");
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.top_back:
				this.finish();
				break;
			case R.id.next_step:
				// An empty field is rejected before the phoneNum comparison, so the initial empty
				// phoneNum can never match.
				if (phoneEdit.getText().toString().equals("")) {
					showToast("请输入正确的手机或考米号");
				} else {
					// The number matches the one handed back from step two, so no new code is
					// requested and the flow goes straight back to FindPwdTwoActivity.
					if (phoneNum.equals(phoneEdit.getText().toString())) {//不再获取验证码
						final Intent intent =
								new Intent(FindPwdOneActivity.this, FindPwdTwoActivity.class);
						// The keys "act" and "attch" are the ones FindPwdTwoActivity reads in its
						// onCreate.
						intent.putExtra("act", phone);
						intent.putExtra("attch", attach);
						startActivity(intent);
					} else {
						if (phoneEdit.getText().toString().equals("")) {
							showToast("请输入正确的手机或考米号");
						} else {
							
							//否则重新发送验证码
							dialog=DialogUtil.createDialog(context);
							// A new dialog and a new layout are built on every send, and the text
							// view inside that layout is labelled for sending.
							View layout=LayoutInflater.from(context).inflate(R.layout.dialog_progress,null);
							dialog.setContentView(layout);
							
							dialogText=(TextView) layout.findViewById(R.id.dialogtext);
							dialogText.setText("发送中");
							dialog.show();
							new Thread(sendTask).start();
						}

					}

				}
				break;
		}

	}

	/**
	 * Shows a long toast centred on the screen instead of at the default bottom position.
	 */
	public void showToast(final String message) {
		final Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}

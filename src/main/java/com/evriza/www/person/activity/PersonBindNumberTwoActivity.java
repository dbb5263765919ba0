/*
 * Second step of binding a phone number. It reads the number and three flags from the Intent,
 * takes a verification code from the user, and on submit shows a progress dialog and starts
 * PersonBindNumberRunnable on a new thread with the number and the code. The activity registers
 * itself in ActivityStack under its tag, and its handler is built with the activity as its
 * argument.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

public class PersonBindNumberTwoActivity extends Activity implements View.OnClickListener {

	private Button backButton;

	String telNumber;
	Context context=null;
	
	Dialog progressDialog = null;
	
	private EditText codeInput;
	
	boolean isImg;

	private String tag = "PersonSetNumber2Activity";
	
	boolean isChatTopics;
	
	boolean isPhone;

	/**
	 * Created when the field is initialised, so it exists before onCreate runs and before any
	 * worker thread is started.
	 */
	Handler handler = new PersonBindNumberTwoHandler(this);

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

			case R.id.btn_title_back:
				finish();
				break;
			case R.id.btn_next:
				
				String inputCode=codeInput.getText().toString();			
				// Only an empty string is rejected here, so a code made only of spaces still goes
				// on to the request.
				if(inputCode!=null&&!"".equals(inputCode)){
					
					progressDialog=DialogUtil.createDialog(context);
					
					progressDialog.show();
					
					// The request runs off the main thread. progressDialog stays shown after this
					// method returns, until something else dismisses it.
					new Thread(new PersonBindNumberRunnable(this,telNumber,inputCode)).start();
					
				}else{
					ToastUtil.showToast(context, "请输入验证码!");
				}

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_number2);		
		
		context=this;
		
		ActivityStack.add(tag, this);
		
		isPhone=getIntent().getBooleanExtra("is_phone", true);

		isImg=getIntent().getBooleanExtra("is_img", true);
		
		isChatTopics=getIntent().getBooleanExtra("is_chattopics", true);
		
		backButton = (Button) findViewById(R.id.btn_title_back);
		
		backButton.setBackgroundResource(R.drawable.left_back_selector);

		((TextView) findViewById(R.id.tv_title_name)).setText("绑定电话");

		// telNumber is null if the caller sent no key_tel extra, and it is passed to the runnable
		// unchanged.
		telNumber=getIntent().getStringExtra("key_tel");

		backButton.setOnClickListener(this);

		((Button)findViewById(R.id.btn_next)).setOnClickListener(this);
		
		codeInput=(EditText)findViewById(R.id.et_verify);
		
	}
}

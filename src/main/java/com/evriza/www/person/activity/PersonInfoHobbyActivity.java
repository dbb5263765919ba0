/*
 * Edits the user's hobby text. The field is prefilled from key_hobby and checked on save. Changed
 * text of acceptable length is saved with PersonInfoHobbySaveTask, while unchanged text is
 * returned to the caller as RESULT_OK with key_hobby. The hobby and dialog fields are
 * package-visible for the save task and handler, and page-analytics calls run on pause and resume.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.util.ToastUtil;

public class PersonInfoHobbyActivity extends Activity implements
		View.OnClickListener {

	private EditText hobbyInput;
	String hobby;
	Context context;
	private Button saveButton;

	private int role;

	private String pageName = "PersonInfoHobbyActivity";

	Dialog dialog;

	protected Handler handler = new PersonInfoHobbyHandler(this);

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 保存
		case R.id.btn_title_save:

			String inputHobby = hobbyInput.getText().toString();
			// Empty input only shows a toast; no request is sent and the screen stays open.
			if (inputHobby != null && !"".equals(inputHobby)) {

				// The raw input is compared with the stored hobby. If they are equal, no request
				// is made and the current value is returned directly.
				if (!inputHobby.equals(hobby)) {

					hobby = inputHobby.trim();
					// The limit is checked on the untrimmed input: 11 characters pass, while 12
					// characters show a toast and start no task.
					if (inputHobby.length() > 11) {
						ToastUtil.showToast(context, "长度最多为11个字");
					} else {
						new PersonInfoHobbySaveTask(this).execute();
					}

				} else {

					setResult(RESULT_OK, new Intent().putExtra("key_hobby", hobby));
					finish();

				}

			} else {
				ToastUtil.showToast(context, "兴趣爱好不能为空!");
			}

			break;

		// 返回
		case R.id.btn_title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.activity_hobby);
		hobby = getIntent().getStringExtra("key_hobby");
		// role falls back to 1 when the caller does not pass key_role.
		role = getIntent().getIntExtra("key_role", 1);

		Button backButton = (Button) findViewById(R.id.btn_title_back);
		backButton.setBackgroundResource(R.drawable.left_back_selector);
		((TextView) findViewById(R.id.tv_title_name)).setText("修改兴趣爱好");
		saveButton = (Button) findViewById(R.id.btn_title_save);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		hobbyInput = (EditText) findViewById(R.id.et_hobby);
		hobbyInput.setText(hobby);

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

/*
 * Shows the nickname from the launching intent in an edit box. On the send tap it trims the entry,
 * then either shows a toast that it must not be empty or stores the entry in pendingNickName and
 * starts UpdateNickNameTask. AlterInfoHandler is created with this activity when the instance is
 * built. Page start and end are reported to MobclickAgent in onResume and onPause.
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
import com.evriza.www.util.ToastUtil;

/**
 * Edits the nickname passed in key_nickname; a saved one goes back with result code 1.
 */
public class PersonAlterInfoActivity extends Activity implements View.OnClickListener {

	Context context;
	Dialog loadingDialog;
	EditText nickEdit;
	String nickName;
	/**
	 * Set on each send tap before the task starts, so nickName keeps the value from the intent
	 * while this field holds the new entry.
	 */
	String pendingNickName;
	private String pageName = "PersonAlterInfoActivity";

	Handler handler = new AlterInfoHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;
		case R.id.btnSend:
			// Trimming first means an entry of only spaces counts as empty and gets the toast
			// instead of a save.
			pendingNickName = nickEdit.getText().toString().trim();
			if (TextUtils.isEmpty(pendingNickName)) {
				ToastUtil.showToast(context, "昵称不能为空!");
			} else {
				new UpdateNickNameTask(this).execute();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_info);
		context = this;
		// Null when the extra is absent; setText then shows an empty box.
		nickName = getIntent().getStringExtra("key_nickname");

		Button backButton = (Button) findViewById(R.id.btn_title_back);
		backButton.setBackgroundResource(R.drawable.left_back_selector);
		((TextView) findViewById(R.id.tv_title_name)).setText("修改昵称");
		nickEdit = (EditText) findViewById(R.id.edit_nickname);
		nickEdit.setText(nickName);

		backButton.setOnClickListener(this);
		findViewById(R.id.btnSend).setOnClickListener(this);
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

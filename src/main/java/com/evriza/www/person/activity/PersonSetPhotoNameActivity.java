/*
 * Asks for a name for a cropped photo and uploads it in the background. The confirm button checks
 * the trimmed name, shows a progress dialog and starts PhotoNameUploadRunnable on a new thread.
 * uiHandler gets the result back on the main thread, and uploadDone and uploadResult are the state
 * that work shares. The image path comes from the "photoPath" extra, and the activity registers
 * itself in ActivityStack when created.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

public class PersonSetPhotoNameActivity extends Activity implements OnClickListener{
	Dialog uploadDialog;
	Context context;
	private Button backButton,confirmButton;
	private EditText nameEdit;
	int uploadResult;
	String photoPath;
	private TextView progressText;
	
	boolean uploadDone = false;
	private String pageName = "PersonSetPhotoNameActivity";
	Handler uiHandler = new PhotoNameUploadHandler(this);

	/**
	 * Static and package-private so helpers in this package can set the flag on a given activity.
	 */
	static void markUploadDone(PersonSetPhotoNameActivity activity) {
		activity.uploadDone = true;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_id:
			finish();
			break;
		case R.id.btn_id:
			// The name is trimmed before checking, so "  ab " becomes "ab" (length 2) and is
			// uploaded, spaces alone count as empty, and 16 or more characters are rejected with
			// the length message.
			String photoName = nameEdit.getText().toString().trim();
			if(TextUtils.isEmpty(photoName)){
				ToastUtil.showToast(context, "图片名称不能为空");
			}else if(photoName.length()>0&&photoName.length()<=15){
				uploadDialog = DialogUtil.createDialog(context);
				View uploadDialogView = LayoutInflater.from(context).inflate(R.layout.dealing_dialog, null);
				uploadDialog.setContentView(uploadDialogView);
				progressText = (TextView) uploadDialogView.findViewById(R.id.progress_text);
				progressText.setVisibility(View.GONE);
				uploadDialog.show();
				Toast.makeText(context, "正在上传...", Toast.LENGTH_SHORT).show();
				// The upload runs off the main thread so the UI stays responsive; the progress
				// dialog stays open until the result arrives through uiHandler.
				Thread thread = new Thread(new PhotoNameUploadRunnable(this,photoName));
				thread.start();				
			}else{
				ToastUtil.showToast(context, "图片名称长度为1到15之间");
			}
			break;
		}
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_set_photo_name);
		context = this;
		// Registered under its page name, so code using ActivityStack can find this screen by that
		// key.
		ActivityStack.add(pageName, this);
		backButton=(Button) findViewById(R.id.back_id);
		backButton.setBackgroundResource(R.drawable.btn_menu);
		TextView tv=(TextView) findViewById(R.id.top_title);
		tv.setText("相片名称");
		// Set by PersonPhotoActivity to the cropped file path; the upload uses this file.
		photoPath = getIntent().getStringExtra("photoPath");
		nameEdit = (EditText)this.findViewById(R.id.photo_name);
		confirmButton = (Button)this.findViewById(R.id.btn_id);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
    }
}

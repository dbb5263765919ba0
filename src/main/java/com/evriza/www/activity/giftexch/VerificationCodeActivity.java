/*
 * Shows the quiz image passed in as verifyimg and takes the typed answer. Submitting an empty
 * field only shows a toast. Otherwise a loading dialog opens and VerificationCodeTask runs with
 * this activity. The back button simply closes the page.
 */
package com.evriza.www.activity.giftexch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;

/**
 * 秒杀答题：答对即下单
 */
public class VerificationCodeActivity extends Activity implements View.OnClickListener {

	Context context;
	EditText codeInput;
	Dialog loadingDialog;
	private ImageView codeImage;
	private Button backButton, submitButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.code_submit_btn:
			// Only an empty answer is refused. The text is not trimmed, so spaces alone count as
			// an answer.
			if (TextUtils.isEmpty(codeInput.getText().toString())) {
				ToastUtil.showToast(context, "请输入答案");
			} else {
				// Each submit makes a new dialog and keeps it in loadingDialog, replacing the
				// earlier reference.
				loadingDialog = DialogUtil.createDialog(context);
				loadingDialog.show();
				new VerificationCodeTask(this).execute();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_code_layout);
		context = this;
		TextView titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText("答题抢购");
		backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setBackgroundResource(R.drawable.btn_back_selector);
		codeImage = (ImageView) findViewById(R.id.code_img);
		codeInput = (EditText) findViewById(R.id.code_edit);
		submitButton = (Button) findViewById(R.id.code_submit_btn);
		String verifyImg = getIntent().getStringExtra("verifyimg");
		// When no image address was passed, which happens when GiftPanicBuyingActivity never
		// received one, the image view stays as laid out.
		if (!TextUtils.isEmpty(verifyImg)) {
			ImageLoader.getInstance().requestBitmap(verifyImg, codeImage);
		}
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
}

/*
 * Offers the hotline number taken from the string resources. The call button opens the dialer with
 * a tel: URI built from R.string.hotline_number and closes this screen; cancel only closes it.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evriza.www.R;

/**
 * 客服热线对话框：显示热线号码，拨打或取消
 */
public class CallHotLineDialogActivity extends Activity implements View.OnClickListener {

	private Button callButton, cancelButton;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hotline_call_btn:
			// ACTION_DIAL only fills in the number in the dialer, and the user still presses call
			// there.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + getString(R.string.hotline_number)));
			startActivity(intent);
			finish();
			break;
		case R.id.hotline_cancel_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_hotline_dialog);
		callButton = (Button) findViewById(R.id.hotline_call_btn);
		cancelButton = (Button) findViewById(R.id.hotline_cancel_btn);
		callButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
}

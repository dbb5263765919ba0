/*
 * Shows a single head image. It takes the key_headImage extra, passes it through
 * ToastUtil.formatPath, and hands the result and the ImageView to the shared ImageLoader to
 * display.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.evriza.www.R;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;

public class PersonHeadAcitivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head);		

		// Concatenating with an empty string turns a missing extra into the text "null" rather
		// than a null reference.
		String headImage = ToastUtil.formatPath(""+getIntent().getStringExtra("key_headImage"));

		ImageView headIconView = (ImageView) findViewById(R.id.iv_head);
		
		ImageLoader.getInstance().requestBitmap(headImage, headIconView);			
	}
	
	
}

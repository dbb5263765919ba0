/*
 * Shows a full-screen animated GIF and, as soon as the screen is created, starts
 * DischargeShakeRunnable on a new thread. The ShakeResultHandler is built in the constructor with
 * a reference to this activity. Pressing back kills the whole app process instead of finishing
 * only this screen.
 */
package com.evriza.www.activity.hall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.evriza.www.R;
import com.evriza.www.view.GifView;

public class ShakeAniActivity extends Activity {

	private GifView gifView;
	SharedPreferences preferences;
	Handler dischargeHandler;
	Context appContext;

	public ShakeAniActivity() {
		dischargeHandler = new ShakeResultHandler(this);

	}
	
	public void startDischarge() {
		new Thread(new DischargeShakeRunnable(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = ShakeAniActivity.this;
		// Both the full-screen flag and the title-less feature must be set before setContentView;
		// Android rejects requestWindowFeature after content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shake_ani_layout);
		gifView = (GifView) findViewById(R.id.gif_iv);
		gifView.setMovieResource(R.raw.shake_ani);
		preferences = getSharedPreferences("MY_DATA", MODE_PRIVATE);
		startDischarge();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// killProcess ends the whole process, so for the back key the call to super is never
			// reached; other keys go to the default handling.
			Process.killProcess(Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}
}

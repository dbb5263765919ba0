/*
 * First-run overlay guide in three steps. Each tap on the frame or the next-step label advances
 * step, swaps the background and moves the label using margins from dimension resources. The tap
 * after step 3 stores a FIRST flag in the private MY_DATA preferences and closes the screen.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;

public class UserGuideActivity extends Activity implements View.OnClickListener {

	private Context context;
	private FrameLayout guideFrame;
	private TextView nextText;

	// SharedPreferences用户数据存储对象的引用
	private SharedPreferences preferences;

	// SharedPreferences用户数据存储的编辑对象的引用
	private SharedPreferences.Editor preferencesEditor;

	// 当前引导步骤
	private int step = 1;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.guide_frame:
		case R.id.next_step:
			// step starts at 1, the layout as inflated, so three taps go from 1 to 2, from 2 to 3,
			// then from 3 to 4, which saves and finishes.
			step++;
			// The label's params are changed in place and reapplied with setLayoutParams so the
			// new margins take effect.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nextText.getLayoutParams();
			// A tap that lands after step 4 raises step to 5, which matches no case.
			switch (step) {
			case 2:
				guideFrame.setBackgroundResource(R.drawable.guide_step2);
				params.setMargins(
						(int) getResources().getDimension(R.dimen.margin_left1),
						(int) getResources().getDimension(R.dimen.margin_top1),
						0, 0);
				nextText.setLayoutParams(params);
				break;
			case 3:
				guideFrame.setBackgroundResource(R.drawable.guide_step3);
				params.setMargins(
						(int) getResources().getDimension(R.dimen.margin_left2),
						(int) getResources().getDimension(R.dimen.margin_top2),
						0, 0);
				nextText.setLayoutParams(params);
				break;
			case 4:
				// 设置editor
				preferencesEditor.putString("FIRST", "first");
				// commit writes synchronously, so the flag is stored before finish closes the
				// screen.
				preferencesEditor.commit();
				finish();
				break;

			}

			break;
		}
	}

	private final String pageName = "UserGuideActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.user_guide_layout);

		guideFrame = (FrameLayout) findViewById(R.id.guide_frame);

		nextText = (TextView) findViewById(R.id.next_step);
		nextText.setOnClickListener(this);
		guideFrame.setOnClickListener(this);

		preferences = getSharedPreferences("MY_DATA", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}



}

/*
 * Paged beginner tutorial. Each child of the scroll layout is one page, and the matching child of
 * the indicator row marks the current page by being the only disabled indicator. MyScrollLayout
 * reports page changes through onViewChange, which moves that disabled state, and the finish
 * button closes the screen.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.listener.OnViewChangeListener;
import com.evriza.www.util.MyScrollLayout;

/**
 * 新手教程界面
 * 
 */
public class NoviceGuideActivity extends Activity implements View.OnClickListener,
		OnViewChangeListener {
	private int pageCount;
	private Button finishButton;

	private ImageView[] pageIndicators;
	private MyScrollLayout scrollLayout;
	private int currentPage;
	private String pageName = "NoviceGuideActivity";

	@Override
	public void onViewChange(int position) {
		// Ignores positions outside 0 to pageCount - 1 and repeats of the current page; with four
		// pages, position 4 or a second report of page 2 changes nothing.
		if (position < 0 || position > pageCount - 1 || currentPage == position) {
			return;
		}
		// The old indicator is re-enabled before the new one is disabled, so exactly one stays
		// disabled.
		pageIndicators[currentPage].setEnabled(true);
		pageIndicators[position].setEnabled(false);

		currentPage = position;

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.finish_btn:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.novice_guide_activity_layout);

		finishButton = (Button) findViewById(R.id.finish_btn);

		TextView t = (TextView) findViewById(R.id.novice_title_text);
		t.setText("新手教程");

		scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayoutIntro);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutPoint);
		// The indicator row needs at least as many ImageView children as there are pages, and at
		// least one page must exist, since index 0 is used below without a check.
		pageCount = scrollLayout.getChildCount();
		pageIndicators = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			pageIndicators[i] = (ImageView) linearLayout.getChildAt(i);
			pageIndicators[i].setEnabled(true);
			pageIndicators[i].setOnClickListener(this);
			pageIndicators[i].setTag(i);
		}
		currentPage = 0;
		pageIndicators[currentPage].setEnabled(false);

		scrollLayout.setOnViewChangeListener(this);
		finishButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

}

/*
 * Pages through a list of photos at full size. onCreate reads the Photo list from "key_photos" and
 * a start index from "key_position" (default 0). It shows that photo's name, gives the list to
 * BigPhotoAdapter inside a ViewFlow and selects the start page. Page switches go to
 * PhotoViewSwitchListener, which is given this activity.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.adapter.BigPhotoAdapter;
import com.evriza.www.entity.Photo;
import com.evriza.www.view.ViewFlow;

import java.util.ArrayList;

public class PersonBigPhotoActivity extends Activity implements View.OnClickListener {
	private Context context;

	private Button backButton;
	private String num;
	private ViewFlow viewFlow;
	private BigPhotoAdapter photoAdapter;

	ArrayList<Photo> photos;
	TextView titleText;

	private int startPosition = 0;
	/**
	 * Package-visible fields that start at the opening index and opening photo.
	 */
	int currentPosition;
	Photo currentPhoto;

	String emptyText = "";

	private String pageName = "PersonBigPhotoActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_bigphoto);
		context = this;
		num = getIntent().getStringExtra("key_num");
		backButton = (Button) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back_button_drawable);
		backButton.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText("个人相片");
		startPosition = getIntent().getIntExtra("key_position", 0);
		currentPosition = startPosition;
		// photos.get runs before the size check below, so the list must be non-null and hold the
		// start index.
		photos = (ArrayList<Photo>) getIntent().getExtras().getSerializable("key_photos");
		currentPhoto = photos.get(startPosition);
		titleText = (TextView) findViewById(R.id.people_photo_title);
		titleText.setText(photos.get(startPosition).getName());

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		photoAdapter = new BigPhotoAdapter(context, photos);
		viewFlow.setAdapter(photoAdapter);
		// setSelection is skipped only for an empty list.
		if (photos != null && photos.size() > 0) {
			viewFlow.setSelection(startPosition);
		}
		viewFlow.setOnViewSwitchListener(new PhotoViewSwitchListener(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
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

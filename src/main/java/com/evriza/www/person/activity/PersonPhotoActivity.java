/*
 * Shows a user's personal photo album in a grid and lets the owner add photos through a chain of
 * result-returning screens. Adding runs through a source dialog, the camera or gallery, the crop
 * screen and the naming screen, and each step returns to onActivityResult, which starts the next.
 * The image path is kept in photoPath across those steps, and a successful upload puts a new Photo
 * at the front of the list and signals messageHandler. Each resume starts a fresh load task, and
 * onStop cancels it. Back in select mode only leaves selection instead of closing the screen.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.activity.ImageCropActivity;
import com.evriza.www.adapter.PhotoAdapter;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Photo;
import com.evriza.www.util.CacheUtil;
import com.evriza.www.util.CameraUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PersonPhotoActivity extends Activity implements OnClickListener {

	/**
	 * photoSourceDialog is opened by the add button and photoOptionsDialog by the manage bar; both
	 * are built once in onCreate and reused.
	 */
	Dialog photoSourceDialog, photoOptionsDialog;
	Context context;
	GridView photoGrid;
	private Button backButton, addPhotoButton;
	LinearLayout contentLayout;
	RelativeLayout tipLayout, manageLayout;

	/**
	 * 照片集合数据
	 */
	PhotoAdapter photoAdapter;
	private PersonPhotoLoadTask loadTask;
	String userNumber;

	/**
	 * Album entries; onActivityResult inserts new uploads at index 0 so the newest photo comes
	 * first.
	 */
	List<Photo> photos = new ArrayList<Photo>();
	List<Photo> pendingPhotos = new ArrayList<Photo>();
	boolean uploadDone = false;
	private boolean uploadSucceeded = false;

	boolean selectMode = false;
	int pageIndex = 1;
	String photoPath = null;
	private String[] menuItems = new String[] { "拍照", "选择本地图片" };
	/**
	 * Set from the request code in onActivityResult before cropping and passed to the crop screen
	 * as "isCamera".
	 */
	private int sourceType = 1;// 图片来源，0：相册，1:相机
	private int imgType = 3;// 图片类型，3：个人相册
	/**
	 * Receives message 2 after a new photo is added to the list; the handler keeps a reference to
	 * this activity.
	 */
	protected Handler messageHandler = new PersonPhotoHandler(this);
	private Handler uploadHandler = new PersonPhotoUploadHandler(this);
	/**
	 * Reused for the bounds-only decode in resolveImageUri, so it holds the size of the last image
	 * picked.
	 */
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	private InputStream inputStream = null;
	/**
	 * 界面元素控件
	 */
	private LinearLayout cameraLayout, albumLayout, cancelLayout,
			optionOneLayout, optionTwoLayout;
	OnClickListener optionClickListener = new PersonPhotoPopupClickListener(this);
	private String pageName = "PersonPhotoActivity";

	/**
	 * Returns the picked image's Uri: for the camera it is the file the camera wrote to, for the
	 * album it is the Uri in the result Intent, and any other case gives null. Before returning it
	 * opens the image once to read its size into decodeOptions. A decode or IO failure is only
	 * logged, and the Uri is still returned.
	 */
	private Uri resolveImageUri(File outputImage, Intent data, int requestCode) {
		ContentResolver resolver = getContentResolver();
		Uri imageUri = null;
		if (requestCode == CameraUtil.REQUEST_CAMERA) {
			try {
				imageUri = Uri.fromFile(outputImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == CameraUtil.REQUEST_ALBUM && data != null) {
			imageUri = data.getData();
		}
		// 获取图片
		if (imageUri != null) {
			try {
				inputStream = resolver.openInputStream(imageUri);
				// inJustDecodeBounds makes decodeStream fill only the width and height fields
				// without allocating a bitmap, so even a large photo costs almost no memory here.
				this.decodeOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, this.decodeOptions);
				inputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return imageUri;
		}
		return null;
	}

	private void startCrop(Intent data, int requestCode) {
		// The field is initialised at declaration, so this branch runs only if it has been set to
		// null since.
		if (this.decodeOptions == null) {
			this.decodeOptions = new BitmapFactory.Options();
			this.decodeOptions.inPurgeable = true;
			this.decodeOptions.inInputShareable = true;
		}
		File dir = CacheUtil.getCacheDirectory(context);
		// A fixed file name in the cache directory, so each new capture overwrites the previous
		// one; photoPath is set first because the crop screen receives it as "path".
		File outputImage = new File(dir.getAbsolutePath() + "/albumphoto.jpg");
		photoPath = outputImage.getAbsolutePath();
		Uri imageUri = resolveImageUri(outputImage, data, requestCode);

		if (imageUri != null) {
			Intent intent = new Intent(context, ImageCropActivity.class);
			Bundle localBundle = new Bundle();
			localBundle.putParcelable("uri", imageUri);
			localBundle.putString("path", this.photoPath);
			localBundle.putInt("isCamera", sourceType);
			localBundle.putInt("imgType", imgType);
			intent.putExtra("bundle", localBundle);
			intent.putExtra("crop", "crop");
			// Request code 5 is shared with the naming screen, so onActivityResult tells the two
			// apart by resultCode and data, not by request code.
			startActivityForResult(intent, 5);
		}
	}

	/**
	 * Drives the add-photo chain. RESULT_OK (-1) from the camera or album starts the crop.
	 * RESULT_OK with data from any other request, such as the crop on code 5, builds the final
	 * path and opens the naming screen, again on code 5. A return on code 5 with resultCode 4 is
	 * the naming screen's answer and adds the photo if "isUpload" is true.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Photo photo = new Photo();
		if (resultCode == -1) {
			if (requestCode == CameraUtil.REQUEST_CAMERA) {
				sourceType = 1;
				startCrop(data, requestCode);
			} else if (requestCode == CameraUtil.REQUEST_ALBUM) {
				sourceType = 0;
				startCrop(data, requestCode);

			} else if (data != null) {// 从ImageCrop返回
				photoPath = data.getStringExtra("cropImagePath") + "/albumphoto.jpg";
				Log.i("photo", "photoPath:" + photoPath);
				Intent intent = new Intent(this,
						PersonSetPhotoNameActivity.class);
				intent.putExtra("photoPath", photoPath);
				startActivityForResult(intent, 5);
			}
		}

		// 将照片添加到照片列表
		if (requestCode == 5 && resultCode == 4) {
			uploadSucceeded = data.getBooleanExtra("isUpload", false);
			if (uploadSucceeded) {
				photo.setImg(photoPath);
				if (photos == null) {
					photos = new ArrayList<Photo>();
				}
				// Inserted at index 0 so the new photo shows at the top of the grid; photoPath
				// still holds the cropped file path set before the naming screen opened.
				photos.add(0, photo);
				messageHandler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_id:
			finish();
			break;
		case R.id.add_id:
			photoSourceDialog.show();
			break;
		case R.id.manage_layout:
			photoOptionsDialog.show();
			break;
		}

	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_photo);
		context = this;
		backButton = (Button) findViewById(R.id.back_id);
		addPhotoButton = (Button) findViewById(R.id.add_id);

		backButton.setBackgroundResource(R.drawable.btn_menu);
		addPhotoButton.setBackgroundResource(R.drawable.btn_bg);

		TextView tv = (TextView) findViewById(R.id.top_title);
		tv.setText("个人相册");

		// Number of the album owner; it is compared with the logged-in user below to decide
		// whether adding is allowed.
		userNumber = getIntent().getStringExtra("key_num");

		photoGrid = (GridView) this.findViewById(R.id.photo_grid);
		tipLayout = (RelativeLayout) this.findViewById(R.id.tip_layout);
		tipLayout.setVisibility(View.GONE);
		contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);

		manageLayout = (RelativeLayout) findViewById(R.id.manage_layout);

		backButton.setOnClickListener(this);
		addPhotoButton.setOnClickListener(this);
		manageLayout.setOnClickListener(this);

		photoGrid.setSelector(new ColorDrawable(0));
		photoAdapter = new PhotoAdapter(this.context);
		photoGrid.setAdapter(photoAdapter);
		photoGrid
				.setOnItemClickListener(new PersonPhotoItemClickListener(this));
		photoGrid
				.setOnItemLongClickListener(new PersonPhotoItemLongClickListener(
						this));

		// The add button becomes visible only when the album belongs to the logged-in user; for
		// other users it keeps the visibility set by the layout.
		if (String.valueOf(AppConfig.userNum).equals(userNumber)) {
			addPhotoButton.setVisibility(View.VISIBLE);
		}

		View photoSourceDialogView = LayoutInflater.from(context).inflate(
				R.layout.menu_dialog, null);
		photoSourceDialog = new Dialog(this.context, R.style.dialog);
		photoSourceDialog.setContentView(photoSourceDialogView);
		cameraLayout = (LinearLayout) photoSourceDialogView
				.findViewById(R.id.btn_cancel_layout);
		albumLayout = (LinearLayout) photoSourceDialogView
				.findViewById(R.id.photo_menu_two_layout);
		cancelLayout = (LinearLayout) photoSourceDialogView
				.findViewById(R.id.photo_menu_one_layout);
		// The three rows share one listener, which tells them apart by view.
		cameraLayout.setOnClickListener(optionClickListener);
		albumLayout.setOnClickListener(optionClickListener);
		cancelLayout.setOnClickListener(optionClickListener);

		Window photoSourceDialogWin = photoSourceDialog.getWindow();
		LayoutParams photoSourceDialogLP = photoSourceDialogWin.getAttributes();
		photoSourceDialogWin.setGravity(Gravity.CENTER);
		// The dialog's fixed width and height come from dimension resources, converted to whole
		// pixels.
		photoSourceDialogLP.width = (int) getResources().getDimension(
				R.dimen.dialog_width);
		photoSourceDialogLP.height = (int) getResources().getDimension(
				R.dimen.dialog_height);
		photoSourceDialogWin.setAttributes(photoSourceDialogLP);

		View photoOptionsDialogView = LayoutInflater.from(context).inflate(
				R.layout.bind_number_dialog, null);
		photoOptionsDialog = new Dialog(this.context, R.style.dialog);
		photoOptionsDialog.setContentView(photoOptionsDialogView);
		optionOneLayout = (LinearLayout) photoOptionsDialogView
				.findViewById(R.id.dialog_item_one_layout);
		optionTwoLayout = (LinearLayout) photoOptionsDialogView
				.findViewById(R.id.dialog_item_two_layout);
		optionOneLayout.setOnClickListener(optionClickListener);
		optionTwoLayout.setOnClickListener(optionClickListener);

		Window photoOptionsDialogWin = photoOptionsDialog.getWindow();
		LayoutParams photoOptionsDialogLP = photoOptionsDialogWin
				.getAttributes();
		photoOptionsDialogWin.setGravity(Gravity.CENTER);
		photoOptionsDialogLP.width = (int) getResources().getDimension(
				R.dimen.dialog_width);
		// Width is fixed while height wraps content, so this dialog grows with its rows.
		photoOptionsDialogLP.height = LayoutParams.WRAP_CONTENT;

		photoOptionsDialogWin.setAttributes(photoOptionsDialogLP);

	}

	/**
	 * Clears uploadDone before a new pick; it is static and takes the activity so helper classes
	 * in this package can call it.
	 */
	static void beforePickPhoto(PersonPhotoActivity activity) {
		activity.uploadDone = false;
	}

    /**
     * In select mode, back restores the grid padding, hides the manage bar and clears the adapter,
     * and returns false without calling super, so the activity stays open. Any other key, or back
     * outside select mode, goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	boolean result = false;
    	if(selectMode&&keyCode == KeyEvent.KEYCODE_BACK){
    		selectMode = false;
    		photoGrid.setPadding(0, 0, 0, 0);
    		manageLayout.setVisibility(View.GONE);
    		photoAdapter.clear();
    	}else{
    		result = super.onKeyDown(keyCode, event);
    	}
    	return result;
    }
    
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
    protected void onResume() {                                          
    	super.onResume(); 
    	MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		// A new load task on every resume refreshes the grid after returning from the crop and
		// naming screens.
		loadTask = new PersonPhotoLoadTask(this);
		loadTask.execute();
	}
    
    protected void onStop() {
    	super.onStop();
    	// cancel(true) may interrupt the running task; the reference is cleared so onStop can run
    	// again without acting on an old task.
    	if(loadTask!=null){
    		loadTask.cancel(true);
    		loadTask = null;
    	}
    }

}

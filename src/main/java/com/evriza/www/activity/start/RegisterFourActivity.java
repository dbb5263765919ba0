/*
 * Last registration step, where the user picks an avatar from the camera or the gallery and crops
 * it. Extras from the intent decide the mode: an avatar-binding mode when is_img is false, a
 * normal registration mode that reads the profile fields, and a WeChat mode that overrides some of
 * them. A chosen image is opened to read its bounds and then sent to ImageCropActivity with
 * request code 1. The cropped file from that activity's result is shown in avatarView.
 * editProfileAvatar shows the loading layout and runs registerTask on a new thread, and four
 * handlers and four runnables, all built with this activity, share its package-visible fields.
 */
package com.evriza.www.activity.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.ImageCropActivity;
import com.evriza.www.entity.UserInfo;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.CacheUtil;
import com.evriza.www.util.CameraUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * It has no onClick of its own: every click goes to a separate listener class that is built with
 * this activity.
 */
public class RegisterFourActivity extends Activity
{
	Context context;
	private TextView titleText, uploadText;
	private Button backButton, skipButton;
	LinearLayout progressLayout;
	private LinearLayout contentLayout, cameraLayout, galleryLayout, cancelLayout;
	ImageView avatarView;
	Dialog avatarDialog, progressDialog, cropDialog;
	/**
	 * These fields are filled from the intent extras in onCreate and read by the task classes
	 * through package access.
	 */
	String mobile, avatarUrl, imei, password, nickname, sex, birth, pid, cid, topicId, phone, from, account;
	/** 微信注册 */
	boolean isWxRegister;
	/** 微信注册所需信息 */
	String vcode;
	UserInfo wxUser;
	/** 对话框 */
	private String[] dialogItems = { "拍照", "选择本地图片" };
	private TextView dialogText;

	boolean isImg = true;
	/**
	 * Null until startCrop sets it, and that null is what makes a crop result be ignored.
	 */
	String avatarPath = null;

	private final String TAG = "RegisterFourActivity";

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * All handlers and runnables are created during construction, before onCreate runs.
	 */
	Handler wxRegisterHandler = new WxRegisterHandler(this);
	Handler wxLoginHandler = new LoginSuccessHandler(this);
	Handler resultHandler = new RegisterResultHandler(this);
	Handler loginHandler = new RegisterCompleteHandler(this);

	private Runnable registerTask = new RegisterTask(this);
	Runnable wxLoginTask = new WxLoginTask(this);
	Runnable loginTask = new LoginTask(this);
	Runnable updateTask = new RegisterUpdateTask(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled camera, gallery or crop leaves
		// the current avatar in place.
		if (resultCode == RESULT_OK) {
			// Camera and gallery results both lead into startCrop, and isCamera records which
			// source was used so it can be passed to the crop screen.
			if (requestCode == CameraUtil.REQUEST_CAMERA) {
				isCamera = 1;
				startCrop(data, requestCode);
			} else if (requestCode == CameraUtil.REQUEST_ALBUM) {
				isCamera = 0;
				startCrop(data, requestCode);
			} else {
				// Any other request code is treated as the crop result started with request code
				// 1, and it is used only if startCrop has already set avatarPath.
				if (TextUtils.isEmpty(avatarPath))
					return;
				if (data != null) {
					// The crop screen returns a directory, and the fixed file name is added to it;
					// a null extra gives a path that begins with "null".
					avatarPath = data.getStringExtra("cropImagePath");
					avatarPath = avatarPath + "/faceImage.jpg";
				} else {
					return;
				}
				// If decoding fails and returns null, the previous image stays in avatarView.
				Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
				if (bitmap != null) {
					avatarView.setImageBitmap(bitmap);
				}
			}
		}
	}

	/** 标记图片来源(1:拍照   0:图库) */
	private int isCamera = 1;

	/** 当用户选择图片,进入该界面进行剪切 */
	private void startCrop(Intent data, int requestCode) {

		if (decodeOptions == null) {
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inPurgeable = true;
			decodeOptions.inInputShareable = true;
		}
		// The target file is always faceImage.jpg in the cache directory, so each new pick
		// overwrites the previous one.
		File fileDir = CacheUtil.getCacheDirectory(context);
		File faceImage = new File(fileDir.getAbsolutePath() + "/faceImage.jpg");
		avatarPath = faceImage.getAbsolutePath();

		Uri uri = resolveUri(faceImage, data, requestCode);
		// If no URI can be resolved, for example a gallery result with null data, no crop screen
		// is opened.
		if (uri != null) {
			Intent i = new Intent(context, ImageCropActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("uri", uri);
			bundle.putString("path", avatarPath);
			bundle.putInt("isCamera", isCamera);
			bundle.putInt("imgType", imgType);
			i.putExtra("bundle", bundle);
			i.putExtra("crop", "crop");
			// Request code 1 is neither camera nor album, so its result falls into the else branch
			// of onActivityResult.
			startActivityForResult(i, 1);
		}
	}

	/** 图片类型 */
	private int imgType = 1;
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	/** 读取图片尺寸用的输入流 */
	private InputStream inputStream = null;

	/** 获取资源对应的Uri */
	private Uri resolveUri(File faceImage, Intent data, int requestCode) {
		Uri uri = null;
		ContentResolver resolver = this.getContentResolver();

		// 如果是相机返回的数据
		if (requestCode == CameraUtil.REQUEST_CAMERA) {
			try {
				uri = Uri.fromFile(faceImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == CameraUtil.REQUEST_ALBUM && data != null) {
			// For the gallery the URI comes straight from the returned intent.
			uri = data.getData();
		}
		// 获取图片类型
		if (uri != null) {
			try {
				inputStream = resolver.openInputStream(uri);
				// inJustDecodeBounds makes the decode fill only the size fields of decodeOptions
				// without allocating a bitmap, and the flag stays set on the shared options object
				// after this method returns.
				decodeOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, decodeOptions);
				inputStream.close();

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The URI is returned even when opening the stream fails, because those exceptions are
		// only printed.
		return uri;
	}

	/**
	 * progressLayout is made visible before the thread starts, so it shows while registerTask
	 * runs.
	 */
	public void editProfileAvatar() {
		progressLayout.setVisibility(View.VISIBLE);
		new Thread(registerTask).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		setContentView(R.layout.activity_register_four);
		ActivityStack.add("RegisterFourActivity", RegisterFourActivity.this);

		contentLayout = (LinearLayout) findViewById(R.id.register_layout);
		titleText = (TextView) findViewById(R.id.title);
		progressLayout = (LinearLayout) findViewById(R.id.loading_layout);
		uploadText = (TextView) findViewById(R.id.dialogtext);
		uploadText.setText("上传中…");

		// is_img defaults to true, and only a false value, as sent by
		// LoginActivity.prepareRegisterIntent, switches to the avatar-binding title and skips
		// reading the registration extras.
		isImg = intent.getBooleanExtra("is_img", true);

		if (!isImg) {
			titleText.setText("绑定头像");
		} else {
			mobile = intent.getStringExtra("mobile");
			imei = intent.getStringExtra("imei");
			password = intent.getStringExtra("pass");
			nickname = intent.getStringExtra("nick");
			sex = intent.getStringExtra("sex");
			birth = intent.getStringExtra("birth");
			pid = intent.getStringExtra("pid");
			cid = intent.getStringExtra("cid");
			topicId = intent.getStringExtra("topicId");
			phone = intent.getStringExtra("phone");
			from = intent.getStringExtra("from");
		}
		// The WeChat extras are read after the normal ones and overwrite password, mobile, birth,
		// cid and pid, and topicId comes from "chattarget" instead of "topicId".
		isWxRegister = getIntent().getBooleanExtra("isWXRegister", false);
		if (isWxRegister) {
			wxUser = (UserInfo) getIntent().getSerializableExtra("wxUser");
			password = getIntent().getStringExtra("pass");
			mobile = getIntent().getStringExtra("mobile");
			vcode = getIntent().getStringExtra("vcode");
			birth = getIntent().getStringExtra("birth");
			cid = getIntent().getStringExtra("cid");
			pid = getIntent().getStringExtra("pid");
			topicId = getIntent().getStringExtra("chattarget");
		}

		// The preferences file "MY_DATA" is opened in private mode, and the editor is kept in a
		// field for use outside onCreate.
		prefs = this.getSharedPreferences("MY_DATA", Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		skipButton = (Button) findViewById(R.id.skip);
		backButton = (Button) findViewById(R.id.top_back);
		backButton.setOnClickListener(new RegisterFourBackListener(this));
		skipButton.setOnClickListener(new RegisterFourSkipListener(this));
		LayoutInflater factory = LayoutInflater.from(RegisterFourActivity.this);
		final View view = factory.inflate(R.layout.dialog_choice_img, null);
		// The avatar-source dialog is built once here and reused, and its three rows all share
		// clickListener.
		avatarDialog = new Dialog(this, R.style.dialog_style);
		avatarDialog.setContentView(view);
		cameraLayout = (LinearLayout) view.findViewById(R.id.takePhoto);
		galleryLayout = (LinearLayout) view.findViewById(R.id.chooseFromlocal);
		cancelLayout = (LinearLayout) view.findViewById(R.id.cancel);
		dialogText = (TextView) view.findViewById(R.id.text);
		dialogText.setText(getString(R.string.take_photo_choice));

		// clickListener is declared below onCreate, but as a field initialiser it is already set
		// when the activity is constructed, so it is not null here.
		cameraLayout.setOnClickListener(clickListener);
		galleryLayout.setOnClickListener(clickListener);
		cancelLayout.setOnClickListener(clickListener);

		// 获得dialog的window窗口
		Window window = avatarDialog.getWindow();
		// 获得window窗口的属性
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// The dialog window takes its width and height from dimension resources and is centred,
		// which replaces the default dialog size.
		lp.width = (int) getResources().getDimension(R.dimen.choice_width);
		lp.height = (int) getResources().getDimension(R.dimen.choice_height);
		// 将属性设置给窗口
		window.setAttributes(lp);

		avatarView = (ImageView) findViewById(R.id.avatar);
		avatarView.setOnClickListener(new RegisterFourAvatarListener(this));
	}

	/** 选择头像来源对话框的点击监听 */
	OnClickListener clickListener = new RegisterFourChoiceListener(this);

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterFourActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegisterFourActivity");
		MobclickAgent.onResume(this);
	}
}

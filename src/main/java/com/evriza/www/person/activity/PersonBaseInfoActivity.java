/*
 * Shows a user's profile (avatar, nickname, sex, birthday, region, hobby, topics and, for role 2
 * profiles, a service list) and lets the user edit it. onCreate reads the User from the intent,
 * builds the birthday and photo dialogs and, when region data exists, the city dialog, then wires
 * the rows to onClick. Most rows either open a dialog or start a child activity with request code
 * 6, and onActivityResult then uses the child's result code to pick which field to update or which
 * update task to run. An avatar change goes from camera or album to ImageCropActivity, then the
 * cropped file is shown with Picasso and uploaded on a background thread. A fresh UserInfoTask
 * starts on every onResume and is cancelled in onStop.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.activity.AngleSeviceActivity;
import com.evriza.www.activity.ImageCropActivity;
import com.evriza.www.database.CityDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Region;
import com.evriza.www.entity.User;
import com.evriza.www.entity.UserMeterData;
import com.evriza.www.util.BirthPicker;
import com.evriza.www.util.CacheUtil;
import com.evriza.www.util.CameraUtil;
import com.evriza.www.util.CityPicker;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PersonBaseInfoActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	/**
	 * User from the "key_user" extra. It may be null, so each use checks it, and it is handed back
	 * to the caller under the same key on exit.
	 */
	User user;
	private TextView topicsText;
	private TextView hobbyText;
	TextView birthdayText;
	/**
	 * Every editor row except the avatar row does nothing while this profile is null.
	 */
	UserMeterData userProfile;
	/**
	 * Avatar location taken from the User; when it is null or empty, showUserInfo shows a
	 * placeholder chosen by sex instead.
	 */
	private String imgPath;
	private TextView nickText;
	String birthday;
	RelativeLayout topicsLayout;
	RelativeLayout regionLayout;
	RelativeLayout hobbyLayout;
	private ImageView avatarView;
	TextView addrText;
	ProvinceDao provinceDao;
	CityDao cityDao;
	private CityPicker cityPicker;
	private LinearLayout birthConfirmLayout;
	private Dialog birthDialog;
	String addr;
	/**
	 * Built as "provinceId,cityId" just before CityUpdateTask runs, e.g. ids "11" and "1101" give
	 * "11,1101"; addr is the two names joined with no separator.
	 */
	String cityCode;
	/**
	 * First set to the cache avatar.jpg path in startImageCrop, then replaced by the crop result's
	 * directory plus "/avatar.jpg".
	 */
	String cropImagePath = null;

	private String provinceId;
	private String cityId;
	private String provinceName;
	private String cityName;

	private TextView sexText;
	private String num;
	private String nick;

	List<Region> provinceList;
	List<Region> cityList;

	RelativeLayout alterInfoLayout;
	RelativeLayout avatarLayout;
	private UserInfoTask userInfoTask;
	private InputStream imageStream = null;
	/**
	 * Bounds-only decode options reused for every picked image; getImageUri sets
	 * inJustDecodeBounds on it.
	 */
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	private String pageName = "PersonBaseInfoActivity";
	private LinearLayout cityLayout;
	private Dialog cityDialog;
	RelativeLayout birthLayout;
	private TextView serviceText;
	RelativeLayout serviceLayout;
	Context context;

	private String[] photoItems = { "拍照", "选择本地图片" };

	protected Handler handler = new BaseInfoHandler(this);
	private Handler initHandler = new BaseInfoInitHandler(this);
	Handler resultHandler = new AvatarUploadHandler(this);

	/**
	 * 获取图片的Uri，并读取图片尺寸
	 * 
	 * @param data
	 * @return
	 */
	private Uri getImageUri(File file, Intent data, int isCamera) {
		// The isCamera argument holds the request code. A camera request uses the output file
		// itself as the Uri, and an album request uses the picked content Uri from data. Any other
		// code, or an album result with null data, returns null, and then no crop starts.
		ContentResolver resolver = getContentResolver();

		Uri originUri = null;
		if (isCamera == CameraUtil.REQUEST_CAMERA) {
			// 拍照
			try {
				originUri = Uri.fromFile(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (isCamera == CameraUtil.REQUEST_ALBUM && data != null) {
			originUri = data.getData();
		}

		if (originUri != null) {
			try {
				imageStream = resolver.openInputStream(originUri);
				// With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
				// returns no bitmap, so the full image is never loaded here.
				decodeOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(imageStream, null, decodeOptions);
				imageStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Open or decode failures are only printed; the Uri is still returned and the crop
			// still starts.
			return originUri;
		}

		return null;
	}

	private BirthPicker birthPicker;

	/**
	 * 初始化城市选择对话框
	 */
	final void initCityDialog() {
		// The confirm row is handled by onClick's datepicker_confirm_layout case, which reads the
		// CityPicker. This must run before the region row is tapped, because onClick shows
		// cityDialog without a null check.
		final View datePickerView = LayoutInflater.from(context).inflate(R.layout.citydatepicker, null);
		cityDialog = new Dialog(context, R.style.dialog);
		cityDialog.setContentView(datePickerView);
		cityLayout = (LinearLayout) datePickerView.findViewById(R.id.datepicker_confirm_layout);
		cityPicker = (CityPicker) datePickerView.findViewById(R.id.startdatePicker);
		cityLayout.setOnClickListener(this);
		Window cityWindow = cityDialog.getWindow();
		WindowManager.LayoutParams params = cityWindow.getAttributes();
		cityWindow.setGravity(Gravity.CENTER);
		// Dialog size comes from dimen resources, cast to int, which drops any fractional pixels.
		params.width = (int) getResources().getDimension(R.dimen.dialog_width);
		params.height = (int) getResources().getDimension(R.dimen.dialog_height);
		cityWindow.setAttributes(params);
	}

	private void saveBirthday(int year, int month, int day) {
		// No zero padding: 1990, 3 and 7 give "1990-3-7". The value is stored in the field before
		// BirthdayUpdateTask starts with this activity.
		birthday = year + "-" + month + "-" + day;
		new BirthdayUpdateTask(this).execute();
	}

	private Dialog uploadDialog = null;
	LinearLayout loadingLayout;

	public void editProfileAvatar() {
		// The loading overlay appears first, then the upload runs on a plain new Thread so the UI
		// thread is not blocked.
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(new AvatarUploadRunnable(this)).start();
	}

	/**
	 * Returns without touching any view when the profile is null. Any exception inside stops the
	 * remaining views from being filled, and is printed.
	 */
	protected final void showUserInfo(UserMeterData userMeterData) {
		try {
			if (userMeterData == null) {
				return;
			}

			// Avatar priority: a non-empty imgPath is loaded through ImageLoader; otherwise sex
			// "1" gets the boy placeholder and any other value gets the girl one.
			if (imgPath != null && !"".equals(imgPath)) {
				if (!imgPath.startsWith("file://")) {
					imgPath = "" + imgPath;
				}
				ImageLoader.getInstance().requestBitmap(imgPath, avatarView);
			} else if ("1".equals(userMeterData.getSex())) {
				avatarView.setBackgroundResource(R.drawable.boy_nobody);
			} else {
				avatarView.setBackgroundResource(R.drawable.girl_nobody);
			}

			String info = "";
			// Only "2" shows the women text; every other value, null included, shows male. So a
			// null sex gets the girl placeholder but the male label.
			if ("2".equals(userMeterData.getSex())) {
				sexText.setText(context.getString(R.string.women));
			} else {
				sexText.setText(context.getString(R.string.male));
			}

			nickText.setText(userMeterData.getNick());

			addr = userMeterData.getAddr();

			birthdayText.setText(userMeterData.getBirthday());
			addrText.setText(addr + "");
			hobbyText.setText(userMeterData.getHobby());

			// A comma list becomes space-separated with a trailing space, e.g. "a,b" gives "a b ".
			// The result is kept in topics and passed to the topic editor.
			info = userMeterData.getTopics();
			String topic_result = "";
			if (info != null && !"".equals(info)) {
				String[] topic_temp = info.split(",");
				for (String item : topic_temp) {
					if (item != null) {
						topic_result = topic_result + item + " ";
					}
				}
			}
			topics = topic_result;
			topicsText.setText(topics);

			// The service row appears only for role 2 and is filled with the same comma-to-space
			// conversion; other roles hide it.
			if (userMeterData.getRole() == 2) {
				serviceLayout.setVisibility(View.VISIBLE);
				info = userMeterData.getService();
				topic_result = "";
				if (info != null && !"".equals(info)) {
					String[] topic_temp = info.split(",");
					for (String item : topic_temp) {
						if (item != null) {
							topic_result = topic_result + item + " ";
						}
					}
				}

				service = topic_result;
				serviceText.setText(service);
			} else {
				serviceLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String topics;
	private String service;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every child editor and the crop screen are started with request code 6, so the child's
		// result code picks the field: 1 nickname, 2 hobby, 3 topics, 5 region, 6 service, 7 date.
		if (requestCode == 6) {
			switch (resultCode) {
			case 1: {
				// Role "2" only changes the toast text; the new value is applied locally either
				// way. Without a user the plain text shows.
				if (user != null && user.getRole().equals("2")) {
					ToastUtil.showToast(context, "修改成功！您是天使，昵称需要审核！");
				} else {
					ToastUtil.showToast(context, "修改成功!");
				}
				// Updating the nick field means the next nickname edit opens with the new value.
				nick = data.getStringExtra("key_nickname");
				if (user != null) {
					user.setNick(nick);
				}

				nickText.setText(nick);
				break;
			}
			case 2: {
				String hobby = data.getStringExtra("key_hobby");
				if (user != null && user.getRole().equals("2")) {
					ToastUtil.showToast(context, "修改成功！您是天使，兴趣爱好需要审核！");
				} else {
					ToastUtil.showToast(context, "修改成功!");
				}
				// An empty hobby leaves the old text, though the success toast has already shown.
				if (hobby != null && !"".equals(hobby)) {
					if (userProfile != null) {
						userProfile.setHobby(hobby);
					}
					hobbyText.setText(hobby);
				}
				break;
			}
			case 3: {
				String topic = data.getStringExtra("key_topic");
				if (topic != null && !"".equals(topic)) {
					if (userProfile != null && !TextUtils.isEmpty(topic)) {
						userProfile.setTopics(topic);
					}

					topicsText.setText(topic);
				}
				break;
			}
			case 5: {
				// Same steps as the city dialog's confirm in onClick, but the values come from the
				// "city_select" bundle. The task runs when either name is non-empty.
				Bundle cityBundle = data.getBundleExtra("city_select");
				provinceId = cityBundle.getString("province_id");
				cityId = cityBundle.getString("city_id");
				provinceName = cityBundle.getString("province_name");
				cityName = cityBundle.getString("city_name");
				addr = provinceName + cityName;
				cityCode = provinceId + "," + cityId;
				if (!TextUtils.isEmpty(provinceName) || !TextUtils.isEmpty(cityName)) {
					new CityUpdateTask(this).execute();
				}
				break;
			}
			case 6: {
				String service = data.getStringExtra("key_angleservice");
				if (service != null && !"".equals(service)) {
					if (userProfile != null && !TextUtils.isEmpty(service)) {
						userProfile.setService(service);
					}

					serviceText.setText(service);
				}
				break;
			}
			case 7: {
				Bundle cityBundle = data.getBundleExtra("date_select");
				// Integer.valueOf throws NumberFormatException on non-numeric text. A zero in any
				// part skips saving.
				year = Integer.valueOf(cityBundle.getString("year")).intValue();
				month = Integer.valueOf(cityBundle.getString("month")).intValue();
				day = Integer.valueOf(cityBundle.getString("day")).intValue();
				if (year != 0 && month != 0 && day != 0) {
					saveBirthday(year, month, day);
				}
				break;
			}
			}

		}

		// Runs separately from the block above. Camera and album results go on to cropping with
		// isCamera 1 or 0. Any other OK result carrying "cropImagePath" is the crop output.
		if (resultCode == RESULT_OK) {
			if (requestCode == CameraUtil.REQUEST_CAMERA) {
				isCamera = 1;
				startImageCrop(data, requestCode);
			} else if (requestCode == CameraUtil.REQUEST_ALBUM) {
				isCamera = 0;
				startImageCrop(data, requestCode);
			} else if (data != null && data.hasExtra("cropImagePath")) {

				String newImgPath = null;
				if (data != null) {
					newImgPath = data.getStringExtra("cropImagePath");
					// The extra is a directory, e.g. "/cache" becomes "/cache/avatar.jpg". The
					// path is stored on the User and in AppConfig, shown at once with Picasso,
					// then uploaded.
					newImgPath += "/avatar.jpg";
					cropImagePath = newImgPath;
				}
				if (user != null) {
					user.setImg(cropImagePath);
				}
				AppConfig.avatarPath = cropImagePath;
				Picasso.with(context).load(new File(cropImagePath)).into(avatarView);
				editProfileAvatar();

			}

		}
	}

	private int year;
	private int month;
	private int day;

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		// The User is returned only when present; otherwise the screen closes without setting a
		// result.
		case R.id.back:
			if (user != null) {
				intent = new Intent();
				setResult(RESULT_OK, intent.putExtra("key_user", user));
			}
			finish();
			break;
		case R.id.people_topics_layout:
			if (user != null && userProfile != null) {
				intent = new Intent();
				intent.setClass(context, PersonInfoTopicActivity.class);
				intent.putExtra("key_topic", topics);
				startActivityForResult(intent, 6);
			}
			break;
		case R.id.people_alterinfo_layout: {
			if (userProfile != null) {
				intent.setClass(context, PersonAlterInfoActivity.class);
				intent.putExtra("key_nickname", nick);
				startActivityForResult(intent, 6);
			}
			break;
		}
		case R.id.people_hobby_layout: {
			if (userProfile != null) {
				Intent hobby_intent = new Intent();
				hobby_intent.putExtra("key_role", userProfile.getRole());
				hobby_intent.setClass(context, PersonInfoHobbyActivity.class);
				if (userProfile != null) {
					hobby_intent.putExtra("key_hobby", userProfile.getHobby());
				}
				startActivityForResult(hobby_intent, 6);
			}
			break;
		}
		case R.id.people_region_layout: {
			if (user != null && userProfile != null) {
				// A region edit needs isauthadd 0 and a User role other than "2". The dialog then
				// opens only when both region tables hold more than one row, the same test
				// onCreate uses before building cityDialog.
				if (userProfile.getIsauthadd() == 0) {
					if (user.getRole().equals("2")) {
						Toast.makeText(context, "天使是不能修改地区的哦！", 3000).show();
					} else {
						if (provinceDao.getProvinceData(context).size() > 1 && cityDao.getCityData(context).size() > 1) {
							cityDialog.show();
						}
					}
				} else {
					ToastUtil.showToast(context, "通过身份认证不可修改所在地");
				}
			}

			break;
		}
		case R.id.people_addphoto_layout: {
			photoDialog.show();
			break;
		}
		case R.id.datepicker_confirm_layout:
			// Reads the picked province and city and starts CityUpdateTask in the same way as
			// result code 5.
			provinceId = cityPicker.getProvinceId();
			cityId = cityPicker.getCityId();
			provinceName = cityPicker.getProvinceName();
			cityName = cityPicker.getCityName();
			addr = provinceName + cityName;
			cityCode = provinceId + "," + cityId;
			if (!TextUtils.isEmpty(provinceName) || !TextUtils.isEmpty(cityName)) {
				new CityUpdateTask(this).execute();
			}
			cityDialog.dismiss();
			break;
		case R.id.datepicker_confirm_layout2:
			// The picker returns strings, parsed the same way as result code 7.
			year = Integer.valueOf(birthPicker.getYear()).intValue();
			month = Integer.valueOf(birthPicker.getMonth()).intValue();
			day = Integer.valueOf(birthPicker.getDay()).intValue();
			if (year != 0 && month != 0 && day != 0) {
				saveBirthday(year, month, day);
			}
			birthDialog.dismiss();
			break;
		case R.id.people_birthday_layout:
			if (userProfile != null) {
				// The birthday can be changed only while isauthbirth is 0.
				if (userProfile.getIsauthbirth() == 0) {
					birthDialog.show();
				} else {
					ToastUtil.showToast(context, "通过身份认证不可修改生日");
				}
			}
			break;
		case R.id.people_angleservice_layout: {
			if (user != null && userProfile != null) {
				intent = new Intent();
				intent.setClass(context, AngleSeviceActivity.class);
				intent.putExtra("key_angleservice", userProfile.getService());
				startActivityForResult(intent, 6);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_baseinfo);

		// context is this activity itself and is used for every dialog, DAO and intent below.
		context = this;
		provinceDao = new ProvinceDao(context);
		cityDao = new CityDao(context);

		// cityDialog is created here when the region tables are filled; otherwise the regions are
		// fetched and BaseInfoHandler creates it.
		if (provinceDao.getProvinceData(context).size() > 1 && cityDao.getCityData(context).size() > 1) {
			initCityDialog();

		} else {
			new RegionLoadTask(this).execute();
		}
		// The birthday dialog is built once here; its confirm row is handled by onClick's
		// datepicker_confirm_layout2 case.
		final View datePickerView2 = LayoutInflater.from(context).inflate(R.layout.datepicker2, null);

		birthDialog = new Dialog(context, R.style.dialog);
		birthDialog.setContentView(datePickerView2);
		birthConfirmLayout = (LinearLayout) datePickerView2.findViewById(R.id.datepicker_confirm_layout2);
		birthPicker = (BirthPicker) datePickerView2.findViewById(R.id.startdatePicker2);
		birthConfirmLayout.setOnClickListener(this);
		Window birthWindow = birthDialog.getWindow();
		WindowManager.LayoutParams params = birthWindow.getAttributes();
		birthWindow.setGravity(Gravity.CENTER);
		params.width = (int) getResources().getDimension(R.dimen.dialog_width);
		params.height = (int) getResources().getDimension(R.dimen.dialog_height);
		birthWindow.setAttributes(params);

		user = (User) getIntent().getSerializableExtra("key_user");
		// With no User, imgPath, num, nick and addr stay null.
		if (user != null) {
			imgPath = user.getImg();
			num = user.getNum();
			nick = user.getNick();
			addr = user.getAddr();
		}
		backButton = (Button) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back_button_drawable);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("修改资料");
		avatarView = (ImageView) findViewById(R.id.people_avatar);
		nickText = (TextView) findViewById(R.id.people_nickname);
		birthdayText = (TextView) findViewById(R.id.people_birthday);
		hobbyText = (TextView) findViewById(R.id.people_hobby);
		topicsText = (TextView) findViewById(R.id.topics_text);
		addrText = (TextView) findViewById(R.id.people_region);
		sexText = (TextView) findViewById(R.id.people_sex);
		serviceText = (TextView) findViewById(R.id.people_angleservice);

		loadingLayout = (LinearLayout) findViewById(R.id.submit_loading_layout);

		alterInfoLayout = (RelativeLayout) findViewById(R.id.people_alterinfo_layout);
		topicsLayout = (RelativeLayout) findViewById(R.id.people_topics_layout);
		hobbyLayout = (RelativeLayout) findViewById(R.id.people_hobby_layout);
		regionLayout = (RelativeLayout) findViewById(R.id.people_region_layout);
		avatarLayout = (RelativeLayout) findViewById(R.id.people_addphoto_layout);
		birthLayout = (RelativeLayout) findViewById(R.id.people_birthday_layout);
		serviceLayout = (RelativeLayout) findViewById(R.id.people_angleservice_layout);

		final View photoDialogView = LayoutInflater.from(context).inflate(R.layout.photo, null);
		photoDialog = new Dialog(context, R.style.dialog);
		photoDialog.setContentView(photoDialogView);
		cameraLayout = (LinearLayout) photoDialogView.findViewById(R.id.camera_layout);
		albumLayout = (LinearLayout) photoDialogView.findViewById(R.id.album_layout);
		cancelLayout = (LinearLayout) photoDialogView.findViewById(R.id.cancel_layout);
		cancelText = (TextView) photoDialogView.findViewById(R.id.cancel_text);
		cancelText.setText(context.getString(R.string.canel));
		// The three photo dialog rows go to PhotoDialogClickListener, not to this activity's
		// onClick.
		cameraLayout.setOnClickListener(clickListener);
		albumLayout.setOnClickListener(clickListener);
		cancelLayout.setOnClickListener(clickListener);
		Window photoWindow = photoDialog.getWindow();
		WindowManager.LayoutParams photoLayoutParams = photoWindow.getAttributes();
		photoWindow.setGravity(Gravity.CENTER);
		photoLayoutParams.width = (int) getResources().getDimension(R.dimen.dialog_width);
		photoLayoutParams.height = (int) getResources().getDimension(R.dimen.dialog_photo_height);
		photoWindow.setAttributes(photoLayoutParams);

		backButton.setOnClickListener(this);
		alterInfoLayout.setOnClickListener(this);
		topicsLayout.setOnClickListener(this);
		hobbyLayout.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);

	}

	private void startImageCrop(Intent data, int resultCode) {
		if (decodeOptions == null) {
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inPurgeable = true;
			decodeOptions.inInputShareable = true;
		}

		// The crop target is avatar.jpg in the cache directory. For a camera pick, getImageUri
		// reads that same file. The resultCode argument actually holds the request code.
		File picsDir = CacheUtil.getCacheDirectory(context);
		File output = new File(picsDir.getAbsolutePath() + "/" + "avatar" + ".jpg");
		cropImagePath = output.getAbsolutePath();
		Uri uri = getImageUri(output, data, resultCode);
		if (uri != null) {
			Intent intent = new Intent(context, ImageCropActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("uri", uri);
			bundle.putString("path", cropImagePath);
			// isCamera is 1 for the camera and 0 for the album, set in onActivityResult. imgType
			// is 2. The crop screen uses request code 6 like the editors.
			bundle.putInt("isCamera", isCamera);
			bundle.putInt("imgType", imgType);
			intent.putExtra("bundle", bundle);
			intent.putExtra("crop", "crop");
			startActivityForResult(intent, 6);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// The User extra is put even when it is null.
			setResult(RESULT_OK, intent.putExtra("key_user", user));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		// A new task starts on every resume, including each return from a child editor.
		userInfoTask = new UserInfoTask(this);
		userInfoTask.execute();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (userInfoTask != null) {
			// cancel(true) allows the running task to be interrupted, and the reference is dropped
			// so the next onResume makes a new one.
			userInfoTask.cancel(true);
			userInfoTask = null;
		}
	}

	Dialog photoDialog;
	private LinearLayout cameraLayout;
	private LinearLayout albumLayout;
	private LinearLayout cancelLayout;

	private TextView cancelText;
	View.OnClickListener clickListener = new PhotoDialogClickListener(this);
	private final int firstType = 4;
	private final int secondType = 5;

	/**
	 * Set to 1 or 0 by onActivityResult before each crop and forwarded to ImageCropActivity.
	 */
	private int isCamera = 1;
	private int imgType = 2;
}

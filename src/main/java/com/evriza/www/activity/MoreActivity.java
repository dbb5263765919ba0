/*
 * Fragment for the app's "more" menu. onCreateView inflates the layout, wires every row and button
 * to onClick, and builds the logout confirmation dialog up front, so a click only has to show it.
 * onClick sends each view id either to another screen or to the version check, which opens a
 * waiting dialog and runs UpdateCheckTask on a new thread with the local version and channel. The
 * download path runs from showUpgradeDialog through downloadUpdate, which shows a horizontal
 * ProgressDialog and passes it to DownloadTask, and getFileFromServer streams a package into the
 * cache directory while advancing such a dialog.
 */
package com.evriza.www.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;
import com.evriza.www.util.WebJumpUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MoreActivity extends Fragment implements View.OnClickListener {

	/**
	 * Set to the host activity in onCreateView, and every dialog, intent and helper call here uses
	 * it, so onClick and the dialog methods only work after the view has been created.
	 */
	Context context;

	private Button backButton, logoutButton;
	private TextView versionText;
	private ImageView newVersionBadge;
	private RelativeLayout helpRow, hotlineRow, guideRow, suggestionRow, passwordRow;
	RelativeLayout updateRow;
	// 对话框
	Dialog updateDialog = null;
	Dialog logoutDialog;
	private LinearLayout firstOption, secondOption;

	private final int mode = 2;

	private boolean hasNewVersion = false;
	private View rootView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// Back does not pop this fragment; it asks MainActivity to reveal its sliding menu.
			MainActivity.showSlidingMenu();
			break;
			// 使用帮助
		case R.id.help_row:
			WebJumpUtil.jumpToWebUrlViewActivity(context, "使用帮助",
					"http://m.hotline.example/help.aspx");
			break;
		case R.id.guide_row:
			Intent guideIntent = new Intent(context, NoviceGuideActivity.class);
			startActivity(guideIntent);
			break;
		case R.id.hotline_row:
			Intent hotLineIntent = new Intent(context,
					CallHotLineDialogActivity.class);
			startActivity(hotLineIntent);
			break;
		case R.id.update_row:
			// A new checking dialog is built on every click and replaces the reference held in
			// updateDialog, the only place it is kept.
			updateDialog = DialogUtil.createDialog(context);
			View dialogView = LayoutInflater.from(context).inflate(
					R.layout.popwindow_checkversion, null);
			updateDialog.setContentView(dialogView);
			updateDialog.show();

			String local_version = ToastUtil.getAppVersion(context);
			String channel = ToastUtil.getAppFromMarket(context);
			// The check runs off the main thread, and the task receives this fragment together
			// with both strings.
			Thread thread = new Thread(new UpdateCheckTask(this,local_version, channel));
			thread.start();
			break;
		case R.id.password_row:
			Intent psdIntent = new Intent(context,
					ModifyPassWordActivity.class);
			startActivity(psdIntent);
			break;
		case R.id.suggestion_row:
			Intent suggestionIntent = new Intent(context, SuggestionActivity.class);
			startActivity(suggestionIntent);
			break;
		case R.id.btn_call_account:
			// logoutDialog was built in onCreateView, so this only shows the existing instance;
			// its two options both report to optionClickListener.
			logoutDialog.show();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();

		rootView = LayoutInflater.from(context).inflate(
				R.layout.more_activity_layout, null);

		// getArguments() must return a Bundle here, so the fragment has to be created with
		// arguments; a missing key reads as false and hides the badge.
		hasNewVersion = getArguments().getBoolean("haveNewVersion");

		backButton = (Button) rootView.findViewById(R.id.btn_back);
		TextView title = (TextView) rootView
				.findViewById(R.id.common_title_text);
		title.setText("更多");

		logoutButton = (Button) rootView
				.findViewById(R.id.btn_call_account);
		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		newVersionBadge = (ImageView) rootView
				.findViewById(R.id.new_version_badge);

		if (hasNewVersion)
			newVersionBadge.setVisibility(View.VISIBLE);
		else
			newVersionBadge.setVisibility(View.GONE);

		versionText = (TextView) rootView.findViewById(R.id.tv_version);
		versionText
				.setText("目前版本号："
						+ ToastUtil.getAppVersion(context));

		helpRow = (RelativeLayout) rootView.findViewById(R.id.help_row);
		hotlineRow = (RelativeLayout) rootView.findViewById(R.id.hotline_row);
		updateRow = (RelativeLayout) rootView.findViewById(R.id.update_row);
		suggestionRow = (RelativeLayout) rootView
				.findViewById(R.id.suggestion_row);
		guideRow = (RelativeLayout) rootView.findViewById(R.id.guide_row);
		passwordRow = (RelativeLayout) rootView.findViewById(R.id.password_row);

		// The confirmation dialog uses a generic two-option layout, and dialog_first and
		// dialog_second share one listener, which receives the tapped view.
		View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_record_callback, null);
		logoutDialog = new Dialog(context, R.style.BleDialog);
		logoutDialog.setContentView(layout);

		firstOption = (LinearLayout) layout.findViewById(R.id.dialog_first);
		secondOption = (LinearLayout) layout.findViewById(R.id.dialog_second);
		firstOption.setOnClickListener(optionClickListener);
		secondOption.setOnClickListener(optionClickListener);

		// 对话框居中显示并设置宽度
		Window dialogWindow = logoutDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// The width comes from a dimension resource in pixels, truncated to int, while the height
		// wraps the content.
		lp.width = (int) (getResources().getDimension(R.dimen.common_dialog_width));
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

		// 监听更多功能点击
		helpRow.setOnClickListener(this);
		hotlineRow.setOnClickListener(this);
		updateRow.setOnClickListener(this);
		suggestionRow.setOnClickListener(this);
		guideRow.setOnClickListener(this);
		passwordRow.setOnClickListener(this);

		return rootView;
	}

	/**
	 * Both handlers are constructed with this fragment when the instance is created, before any
	 * view exists.
	 */
	Handler updateCheckHandler = new MoreUpdateHandler(this);

	Handler downloadFailHandler = new MoreDownloadHandler(this);

	protected final void downloadUpdate(String url) {
		// 创建ProgressDialog对象
		ProgressDialog progressDialog = new ProgressDialog(context);
		// 设置进度条风格为水平进度条
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 设置ProgressDialog 提示信息
		progressDialog.setMessage("正在下载更新");
		// 设置ProgressDialog 是否可以按退回按键取消
		progressDialog.setCancelable(true);
		// 点击屏幕不取消
		progressDialog.setCanceledOnTouchOutside(false);
		// 显示
		progressDialog.show();
		// The dialog is already showing when DownloadTask starts, and the same instance is passed
		// along; getFileFromServer takes such a dialog to size and advance its bar.
		new DownloadTask(this, url, progressDialog).start();
	}

	public static File getFileFromServer(String path, ProgressDialog pd)
			throws IOException {
		// A download happens only when external storage reports MEDIA_MOUNTED; otherwise the
		// method returns null and touches neither the network nor the disk.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connect phase is limited, to 5000 ms; no read timeout is set here.
			conn.setConnectTimeout(5000);
			// getContentLength returns -1 when the length is unknown, and that value becomes the
			// bar's maximum as is.
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			// the app's own cache, where no other app can replace the package before it is installed
			File file = new File(pd.getContext().getCacheDir(), "updata.apk");
			// An existing file of the same name is overwritten from the start.
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);

			byte[] buffer = new byte[1024];

			int len;
			int total = 0;
			try {
				// Progress is the running byte count: for a 2500-byte body whose reads fill the
				// 1024-byte buffer, setProgress receives 1024, 2048 and then 2500.
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					pd.setProgress(total);
				}
			} finally {
				// The streams are closed even when a read or write throws, and the IOException
				// then propagates to the caller.
				fos.close();
				bis.close();
				is.close();
			}
			return file;
		} else {
			return null;
		}
	}

	/**
	 * 升级确认框
	 */
	public void showUpgradeDialog(final String url, String content) {
		// The neutral button carries the download URL into UpgradeConfirmListener, while the
		// negative button gets only this fragment.
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.dialog_title))
				.setMessage(content)
				.setNeutralButton(
						context.getString(R.string.dialog_update_button),
						new UpgradeConfirmListener(this,url))
				.setNegativeButton(
						context.getString(R.string.dialog_latertime_button),
						new UpgradeCancelListener(this)).show();
	}

	/**
	 * Shared by both options of the logout dialog and assigned when the fragment is constructed,
	 * so it is non-null by the time onCreateView attaches it.
	 */
	View.OnClickListener optionClickListener = new MoreDialogClickListener(this);

}

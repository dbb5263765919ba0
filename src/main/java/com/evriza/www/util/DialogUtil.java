package com.evriza.www.util;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialogs and the window set-up of the picker dialogs.
 */
public final class DialogUtil {

	private DialogUtil() {
	}

	/** Makes, shows and returns a loading dialog with the message. */
	public static Dialog showProgressDialog(Context context, String message) {
		Dialog dialog = buildLoadingDialog(context, message);
		dialog.show();
		return dialog;
	}

	/**
	 * Makes a loading dialog without showing it. Callers may put their own view in it with
	 * setContentView.
	 */
	public static Dialog createDialog(Context context) {
		return buildLoadingDialog(context, "加载中...");
	}

	/** Dismisses the dialog if there is one and it is showing. */
	public static void cancelDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Sizes a picker dialog: nine tenths of the screen width, as tall as its content, centred. */
	public static void initSpecialDialog(Dialog dialog, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = metrics.widthPixels * 9 / 10;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	private static Dialog buildLoadingDialog(Context context, String message) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setPadding(padding, 0, 0, 0);
		text.setText(message);
		layout.addView(text);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}

package com.evriza.www.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.evriza.www.constants.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Toasts plus the small text helpers the screens share.
 */
public final class ToastUtil {

	/** Image paths from the server are relative to this host. */
	private static final String IMAGE_HOST = "http://app2.service.example";
	/** Manifest meta-data that names the market channel the build was made for. */
	private static final String CHANNEL_KEY = "CHANNEL";
	/** Times as the server writes them, e.g. "2014/12/05 10:00:00". */
	private static final String[] SERVER_TIME_FORMATS = { "yyyy/MM/dd HH:mm:ss",
			"yyyy-MM-dd HH:mm:ss" };
	private static final String[] WEEK_DAYS = { "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六", "星期日" };
	private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private static Toast onceToast;

	private ToastUtil() {
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the text in one shared Toast, so quick repeated taps replace the text instead of
	 * queueing toasts.
	 */
	public static void showToastOnce(Context context, String text) {
		if (onceToast == null) {
			onceToast = Toast.makeText(context.getApplicationContext(), text,
					Toast.LENGTH_SHORT);
		} else {
			onceToast.setText(text);
		}
		onceToast.show();
	}

	/**
	 * Turns an image path from the server into a full URL. "" stays "", and a value that already
	 * starts with http is returned as it is.
	 */
	public static String formatPath(String path) {
		if (path.equals("") || path.startsWith("http")) {
			return path;
		}
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		return IMAGE_HOST + path;
	}

	/** The versionName of this app, or "" if it cannot be read. */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Compares two versions part by part, so "1.9" comes before "1.10": parts of digits as numbers,
	 * others as text; when one is the start of the other, the shorter comes first.
	 */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < x.length && i < y.length; i++) {
			int c = x[i].matches("\\d+") && y[i].matches("\\d+")
					? new java.math.BigInteger(x[i]).compareTo(new java.math.BigInteger(y[i]))
					: x[i].compareToIgnoreCase(y[i]);
			if (c != 0) {
				return c;
			}
		}
		return x.length - y.length;
	}

	/**
	 * The channel id from the manifest meta-data CHANNEL; without it, the channel the app sends
	 * elsewhere as "from" (constants.AppConfig.serviceId).
	 */
	public static String getAppFromMarket(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
				return String.valueOf(info.metaData.get(CHANNEL_KEY));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return AppConfig.serviceId;
	}

	/**
	 * A server time such as "2014/12/05 10:00:00" as "12月05日 10:00". Text in another form is
	 * returned unchanged.
	 */
	public static String getFormatTime(String time) {
		for (String format : SERVER_TIME_FORMATS) {
			try {
				Date date = new SimpleDateFormat(format, Locale.CHINA).parse(time);
				return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return time;
	}

	/** The time now, as "HH:mm:ss". */
	public static String getFormatCallTimeStr() {
		return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** The name of a week day, counted from 0 = Monday. */
	public static String getWeekOfDate(int day) {
		return WEEK_DAYS[day];
	}

	/** True when the text is one or more digits only. */
	public static boolean isNumeric(String text) {
		return Pattern.matches("[0-9]+", text);
	}

	/** True for an 11-digit mobile number: 1, then 3 to 9, then nine digits. */
	public static boolean isPhoneNumberValid(String phone) {
		return Pattern.matches("1[3-9][0-9]{9}", phone);
	}

	/** 32 random letters and digits, used as a one-time order id. */
	public static String random32() {
		Random random = new Random();
		StringBuilder builder = new StringBuilder(32);
		for (int i = 0; i < 32; i++) {
			builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return builder.toString();
	}
}

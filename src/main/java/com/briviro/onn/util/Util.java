package com.briviro.onn.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.managers.LogMgr;

public final class Util {
	private static final String CLASS_TAG = Util.class.getSimpleName();
	private static final long VIBRATE_MILLIS = 50;

	private Util() {
	}

	public static String blankIfNull(String value) {
		return value == null ? "" : value;
	}

	/**
	 * True for "true", "yes" and "1" in any letter case.
	 */
	public static boolean getBool(String value) {
		if (value == null) {
			return false;
		}
		String v = value.trim();
		return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1");
	}

	/**
	 * The whole number the text holds, or 0 when it holds none.
	 */
	public static int zeroIfNotValid(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * "#RRGGBB" or "#AARRGGBB"; 0 when blank or not a colour.
	 */
	public static int parseColor(String value) {
		if (TextUtils.isEmpty(value) || value.trim().length() == 0) {
			return 0;
		}
		try {
			return Color.parseColor(value.trim());
		} catch (IllegalArgumentException e) {
			LogMgr.warn(CLASS_TAG, "Invalid color " + value);
			return 0;
		}
	}

	/**
	 * Whether external storage is mounted (and writable, when asked).
	 */
	public static boolean hasStorage(boolean writable) {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state)
				|| (!writable && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
	}

	/**
	 * True for anything that is not fetched over http or https.
	 */
	public static boolean isLocalFileURL(String url) {
		if (url == null) {
			return false;
		}
		String lower = url.trim().toLowerCase();
		return !(lower.startsWith("http://") || lower.startsWith("https://"));
	}

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(VIBRATE_MILLIS);
		}
	}

	/**
	 * Shows the dialog as the activity's managed dialog `id`, so removeDialog(id) and
	 * showDialog(id) work on it. Other activities just show it.
	 */
	public static void showDialog(Activity context, int id, Dialog dialog) {
		if (context instanceof AppViewControllerActivity) {
			((AppViewControllerActivity) context).showManagedDialog(id, dialog);
		} else {
			dialog.show();
		}
	}
}

package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.briviro.onn.managers.LogMgr;

/**
 * Opens the url attribute in the browser (or whatever app handles it) with ACTION_VIEW.
 */
public class OpenUrlScript extends Script {

	private static final String CLASS_TAG = OpenUrlScript.class.getSimpleName();

	@Override
	public String getType() {
		return URL_OPEN;
	}

	/**
	 * A blank url or no app to open it is logged and reported as false.
	 */
	@Override
	public boolean exec(Activity context) {
		String url = getUrl();
		if (TextUtils.isEmpty(url)) {
			LogMgr.warn(CLASS_TAG, "url_open without a url");
			return false;
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			LogMgr.warn(CLASS_TAG, "no app opens " + url);
			return false;
		}
		return true;
	}

	private String getUrl() {
		String url = expandKey("url");
		return url != null ? url.trim() : null;
	}
}

/*
 * Posts to Twitter through a TwitterMgr created for the calling activity. It passes the expanded
 * "message", the reporting value, the "silent" flag and the "shortener" name, and always reports
 * success.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.managers.TwitterMgr;
import com.briviro.onn.util.Util;

public class TwitterPostScript extends Script {

	// ---------------------------------------------------------------------------------------------
	@Override
	public String getType() {
		return TWITTER_POST;
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public boolean exec(Activity context) {
		// The context must be an AppViewControllerActivity, or the cast throws ClassCastException.
		TwitterMgr twitterMgr = new TwitterMgr((AppViewControllerActivity) context);
		twitterMgr.post(getMessage(), getReportingValue(), isSilent(), getShortener());
		return true;
	}

	// ---------------------------------------------------------------------------------------------
	private boolean isSilent() {
		return Util.getBool(expandKey("silent"));
	}

	// ---------------------------------------------------------------------------------------------
	private String getMessage() {
		// A missing message reaches TwitterMgr as an empty string, not null; the shortener is
		// handled the same way.
		return Util.blankIfNull(expandKey("message"));
	}

	public String getShortener() {
		return Util.blankIfNull(expandKey("shortener"));
	}
}

/*
 * Starts a Twitter login through a TwitterMgr created for the calling activity, and always reports
 * success.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.managers.TwitterMgr;

public class TwitterLoginScript extends Script {

	// ---------------------------------------------------------------------------------------------
	@Override
	public String getType() {
		return TWITTER_LOGIN;
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public boolean exec(Activity context) {
		// The cast needs the context to be an AppViewControllerActivity; any other Activity throws
		// ClassCastException.
		TwitterMgr twitterMgr = new TwitterMgr((AppViewControllerActivity) context);
		twitterMgr.login();
		return true;
	}
}

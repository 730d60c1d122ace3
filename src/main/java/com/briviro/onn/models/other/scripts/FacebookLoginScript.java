/*
 * Starts a Facebook login through the FacebookMgr obtained for the activity.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.managers.FacebookMgr;

/**
 * This script logs a user into Facebook.
 */
public class FacebookLoginScript extends Script {

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return FACEBOOK_LOGIN;
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {
		FacebookMgr mgr = FacebookMgr.getInstance(context);
		if (mgr != null) {
			mgr.login(context);
		}
		// Reports success even when no manager is available, so callers cannot tell that the login
		// was skipped.
		return true;
	}

}

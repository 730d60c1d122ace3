package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.managers.TrackingMgr;
import com.briviro.onn.util.Util;

/**
 * This script logs a user action of some type with some kind of additional tracking detail.
 */
public class LogUserEventScript extends Script {

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return EVENT_LOG;
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {
		// Missing type or value attributes are logged as empty strings rather than null.
		TrackingMgr.getInstance().logUserObjectType(getObjectType(), getObjectValue());
		return true;
	}

	private String getObjectType() {
		return Util.blankIfNull(expandKey("type"));
	}

	private String getObjectValue() {
		return Util.blankIfNull(expandKey("value"));
	}

}

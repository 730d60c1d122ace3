package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;

/**
 * 
 * This script cancels any pending view timer
 */
public class CancelTimerScript extends Script {

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return TIMER_CANCEL;
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {
		// Cancels through the AppResource singleton and reports success whether or not a timer was
		// pending.
		AppResource.getInstance().cancelViewTimer();
		return true;
	}

}

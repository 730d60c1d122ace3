package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.util.Util;

/**
 * 
 * Clears a value in a dictionary for the key specified.
 */
public class ClearValueForKeyScript extends Script {

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return DICT_CLEAR;
	}

	/**
	 * The key is taken unexpanded. A missing key becomes an empty string and is still passed on
	 * for removal.
	 */
	private String getKey() {
		return Util.blankIfNull(getAttribute("key"));
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {
		DictMgr.getInstance().removeDictValueForKey(getKey());
		return true;
	}
}

/*
 * Reads the 1-based "tab" attribute and stores it as a 0-based index under "_tabsSelectedIndex" in
 * the dictionary.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.util.Util;

public class SelectTabScript extends Script {

	@Override
	public String getType() {
		return TAB_SELECT;
	}

	@Override
	public boolean exec(Activity context) {
		
		// get the tab (1-based)
		int tab = Util.zeroIfNotValid(getTab()) - 1;
		
		// set the tab selection index (if valid)
		if (tab >= 0) {
			// For example, tab "3" is stored as "2". A value that zeroIfNotValid turns into 0
			// becomes -1, so nothing is stored.
			DictMgr.getInstance().setDictValue("_tabsSelectedIndex", String.valueOf(tab));
		}
		return true;
	}
	
	private String getTab() {
		return Util.blankIfNull(expandKey("tab")).trim();
	}
}

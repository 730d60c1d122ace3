/*
 * Stores the expanded "value" attribute in the dictionary under the "key" attribute.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.util.Util;

public class SetValueForKeyScript extends Script {
	
	public SetValueForKeyScript() {		
	}

	public String getType() {
		return DICT_ADD;
	}

	private String getKey() {
		// The key is read raw with getAttribute, not expanded. A missing key becomes an empty
		// string, while the value may be null.
		return Util.blankIfNull(getAttribute("key"));
	}
	
	private String getValue() {
		return expandKey("value");
	}
	
	public boolean exec(Activity context) {
		String key = getKey();
		String value = getValue();
		
		DictMgr.getInstance().setDictValue(key, value);
		
		return true;
	}

}

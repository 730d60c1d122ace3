/*
 * Setting for a button row. Its only extra accessor returns the expanded "image" attribute, as an
 * empty string rather than null.
 */
package com.briviro.onn.models.other.settings;

import com.briviro.onn.util.Util;

import java.util.HashMap;

public class ButtonRowSetting extends Setting {
	
	public ButtonRowSetting(HashMap<String, String> attributesMap) {
		super(attributesMap);
	}

	// -------------------------------------------------
	public String getImage() {
		return Util.blankIfNull(expandKey("image"));
	}
}

/*
 * Text list row settings. The expanded "item" text defaults to an empty string, while the left and
 * right image names are returned as expanded, with no blank default.
 */
package com.briviro.onn.models.other.settings;

import com.briviro.onn.util.Util;

import java.util.HashMap;

public class TextListSetting extends Setting {

	public TextListSetting(HashMap<String, String> attributesMap) {
		super(attributesMap);
	}

	// -------------------------------------------------
	public String getItem() {
		return Util.blankIfNull(expandKey("item"));
	}
	
	// -------------------------------------------------
	public String getLeftImage() {
		return expandKey("leftImage");
	}

	// -------------------------------------------------
	public String getRightImage() {
		return expandKey("rightImage");
	}
}

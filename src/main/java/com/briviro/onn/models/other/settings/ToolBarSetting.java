/*
 * Toolbar item settings. getIcon reads the "image" attribute, not an "icon" key, and both icon and
 * caption come back as empty strings rather than null.
 */
package com.briviro.onn.models.other.settings;

import com.briviro.onn.util.Util;

import java.util.HashMap;

public class ToolBarSetting extends Setting {

	public ToolBarSetting(HashMap<String, String> attributesMap) {
		super(attributesMap);
	}

	// -------------------------------------------------
	public String getIcon() {
		return Util.blankIfNull(expandKey("image"));
	}

	// -------------------------------------------------
	public String getCaption() {
		return Util.blankIfNull(expandKey("caption"));
	}
}

/*
 * Setting for a horizontal panel. It exposes the expanded "block" attribute, returned as an empty
 * string rather than null.
 */
package com.briviro.onn.models.other.settings;

import com.briviro.onn.util.Util;

import java.util.HashMap;

public class HorizontalPanelSetting extends Setting {
	
	public HorizontalPanelSetting(HashMap<String, String> attributesMap) {
		super(attributesMap);
	}

	// -------------------------------------------------
	public String getBlock() {
		return Util.blankIfNull(expandKey("block"));
	}
}

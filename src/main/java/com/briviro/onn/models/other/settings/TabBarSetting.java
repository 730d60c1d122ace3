/*
 * Tab bar setting whose image and selected-image accessors return the expanded "image" and
 * "selectedImage" attributes without a blank default.
 */
package com.briviro.onn.models.other.settings;

import java.util.HashMap;

public class TabBarSetting extends Setting {
	
	public TabBarSetting(HashMap<String, String> attributesMap) {
		super(attributesMap);
	}
	
	// -------------------------------------------------
	public String getImage() {
		return expandKey("image");
	}
	
	// -------------------------------------------------
	public String getSelectedImage() {
		return expandKey("selectedImage");
	}
}

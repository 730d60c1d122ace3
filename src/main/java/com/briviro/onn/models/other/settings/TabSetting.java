/*
 * A single tab reuses the tab bar accessors but reads its images from "icon" and "iconSelected"
 * instead of "image" and "selectedImage". It also adds an expanded "caption".
 */
package com.briviro.onn.models.other.settings;

import java.util.HashMap;

public class TabSetting extends TabBarSetting {

	public TabSetting(HashMap<String, String> attributesMap) {
		super(attributesMap);
	}

	// -------------------------------------------------
	public String getImage() {
		return expandKey("icon");
	}

	// -------------------------------------------------
	public String getSelectedImage() {
		return expandKey("iconSelected");
	}

	// -------------------------------------------------
	public String getCaption() {
		return expandKey("caption");
	}
}

/*
 * Exposes the template-expanded "caption" attribute for an action sheet, with no blank default
 * applied.
 */
package com.briviro.onn.models.other.settings;

import java.util.HashMap;

public class ActionSheetSetting extends Setting {
	
	public ActionSheetSetting(HashMap<String, String> attributesMap) {
		super(attributesMap);
	}

	// -------------------------------------------------
	public String getCaption() {
		return expandKey("caption");
	}
}

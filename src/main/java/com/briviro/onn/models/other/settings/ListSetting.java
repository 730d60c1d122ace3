/*
 * Reads list display options from the setting attributes, each after template expansion: item
 * text, font, maximum line count and whether links are created.
 */
package com.briviro.onn.models.other.settings;

import com.briviro.onn.models.other.FontSpec;
import com.briviro.onn.util.Util;

import java.util.HashMap;

public class ListSetting extends Setting {
	
	public ListSetting(HashMap<String, String> attributesMap) {
		super(attributesMap);
	}

	// -------------------------------------------------
	public String getItem() {
		return Util.blankIfNull(expandKey("item"));
	}
	
	// -------------------------------------------------
	public FontSpec getFontSpec() {
		return new FontSpec(expandKey("font"));
	}

	// -------------------------------------------------
	public int getMaxLines() {
		// Clamped to at least one line: "3" stays 3, while a result of 0 or below from
		// zeroIfNotValid becomes 1.
		return Math.max(Util.zeroIfNotValid(expandKey("maxLines")), 1);
	}

	// -------------------------------------------------
	public boolean createLinks() {
		return Util.getBool(expandKey("createLinks"));
	}

}

/*
 * Supplies a tabbed container's block id from the expanded "block" attribute, blank when absent,
 * and its expanded "label", which gets no blank default.
 */
package com.briviro.onn.models.other.settings;

import com.briviro.onn.util.Util;

import java.util.HashMap;

public class TabbedContainerSetting extends Setting {
	
	public TabbedContainerSetting(HashMap<String, String> attributesMap) {
		super(attributesMap);
	}

	// -------------------------------------------------
	public String getBlockID() {
		return Util.blankIfNull(expandKey("block"));
	}

	// -------------------------------------------------
	public String getLabel() {
		return expandKey("label");
	}
}

/*
 * Supplies a picker's expanded title, blank when absent, and a DataSourcePath built from the
 * expanded "field" attribute.
 */
package com.briviro.onn.models.other.settings;

import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.util.Util;

import java.util.HashMap;

public class PickerSetting extends Setting {

	public PickerSetting(HashMap<String, String> attributesMap) {
		super(attributesMap);
	}

	// -------------------------------------------------
	public String getTitle() {
		return Util.blankIfNull(expandKey("title"));
	}

	// -------------------------------------------------
	public DataSourcePath getField() {
		return new DataSourcePath(expandKey("field"));
	}
}

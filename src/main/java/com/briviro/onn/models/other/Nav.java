package com.briviro.onn.models.other;

import com.briviro.onn.models.other.settings.Setting;
import com.briviro.onn.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's navigation: its settings are the options menu, at most `sections` of them.
 */
public class Nav {
	private HashMap<String, String> mAttributesMap;
	private ArrayList<Setting> mSettings = new ArrayList<Setting>();

	public Nav(HashMap<String, String> attributesMap) {
		mAttributesMap = attributesMap;
	}

	public int getSections() {
		return Util.zeroIfNotValid(mAttributesMap.get("sections"));
	}

	public void addSetting(Setting setting) {
		mSettings.add(setting);
	}

	public ArrayList<Setting> getSettings() {
		return mSettings;
	}
}

/*
 * Base class for element settings. It wraps the attribute map read from the XML and exposes raw
 * and template-expanded values. For tracking it reports the type "s" and its "id" attribute.
 * Subclasses add typed accessors on top of expandKey.
 */
package com.briviro.onn.models.other.settings;

import com.briviro.onn.models.other.EventHandler;
import com.briviro.onn.util.Template;
import com.briviro.onn.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Setting extends EventHandler {

	/**
	 * The constructor keeps the caller's map rather than copying it, so putAttribute changes are
	 * visible to whoever built the map.
	 */
	protected  HashMap<String, String> attributesMap;

	// -------------------------------------------------
	public Setting(HashMap<String, String> attributesMap) {
		this.attributesMap = attributesMap;
	}

	// -------------------------------------------------
	public String getAttribute(String attrName) {
		return Util.blankIfNull(attributesMap.get(attrName));
	}
	
	// -------------------------------------------------
	public void putAttribute(String attrName, String attrValue) {
		attributesMap.put(attrName, attrValue);
	}

	// -------------------------------------------------
	@Override
	public String getTrackingType() {
		return "s";
	}

	// -------------------------------------------------
	@Override
	public String getTrackingID() {
		return getSettingID();
	}

	// -------------------------------------------------
	public String getSettingID() {
		// Null when the setting has no "id" attribute, and therefore the tracking ID is null too.
		return attributesMap.get("id");
	}

	// -------------------------------------------------
	protected String expandKey(String key) {
		return Template.expand(attributesMap.get(key));
	}
	
    // ---------------------------------------------------------------------------------------------
	// Collects the "table/field" part of every [[ds:...]] reference in the attribute values
	public ArrayList<String> getDataSourcePaths() {

		// For "[[ds:/news/title/0]]" the group captures "news/title". An optional leading slash is
		// skipped, and anything after the second path segment up to "]]" is dropped.
		String acsPatternStr = "\\[\\[ds:/?([^/]+/[^/]+)[^]]*\\]\\]";

		ArrayList<String> dsPaths = new ArrayList<String>();
	
		for (String value : attributesMap.values()) {

	        Pattern pattern = Pattern.compile(acsPatternStr);  
	        Matcher myMatcher = pattern.matcher(value);

	        // The pattern has exactly one group, so each match adds one path, in order of
	        // appearance within each value.
	        while (myMatcher.find() && myMatcher.groupCount() == 1) {
	        	dsPaths.add(myMatcher.group(1));
	        }
        }

		return dsPaths;
	}
	
	// -------------------------------------------------
	public String getDescription() {

		String desc = getClass().getSimpleName();

		for (String key : attributesMap.keySet()) {
			// Pairs appear in HashMap iteration order, which is unspecified.
			desc += " " + key + "=\"" + attributesMap.get(key) + "\"";
		}

		desc += super.getDescription();
		return desc;
	}
}

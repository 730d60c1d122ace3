/*
 * Holds one screen's attributes and its segments keyed by anchor. The title is template-expanded
 * on every call, so any tokens in it follow the current data. The view id also serves as its
 * tracking id.
 */
package com.briviro.onn.models.other;

import com.briviro.onn.util.Template;
import com.briviro.onn.util.Util;

import java.util.HashMap;

/**
 * One screen of the app: its segments by anchor, and its events.
 */
public class ESView extends EventHandler {
	private HashMap<String, String> mAttributesMap;
	private HashMap<String, Segment> mSegments = new HashMap<String, Segment>();

	public ESView(HashMap<String, String> attributesMap) {
		mAttributesMap = attributesMap;
	}

	public String getViewID() {
		return Util.blankIfNull(mAttributesMap.get("id"));
	}

	public String getTitle() {
		return Template.expand(mAttributesMap.get("title"));
	}

	/**
	 * A second segment put under the same anchor replaces the first.
	 */
	public void putSegment(String anchor, Segment segment) {
		mSegments.put(anchor, segment);
	}

	public Segment getSegment(String anchor) {
		return mSegments.get(anchor);
	}

	@Override
	public String getTrackingType() {
		return "v";
	}

	@Override
	public String getTrackingID() {
		return getViewID();
	}
}

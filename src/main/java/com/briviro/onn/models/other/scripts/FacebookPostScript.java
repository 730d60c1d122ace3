/*
 * Publishes a Facebook story by passing URI-encoded prompt, link and image attributes, plus a
 * description and the silent flag, to the FacebookMgr obtained for the activity.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.net.Uri;

import com.briviro.onn.managers.FacebookMgr;
import com.briviro.onn.util.Util;

/**
 * 
 * This script publishes a story to Facebook on behalf of the user, passing a prompt along with the linkText, linkUrl,
 * imageUrl and description fields.
 */
public class FacebookPostScript extends Script {

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return FACEBOOK_POST;
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {
		FacebookMgr mgr = FacebookMgr.getInstance(context);
		if (mgr != null) {
			mgr.publishStoryWithPrompt(context, getPrompt(), getLinkText(), getLinkUrl(), getImageUrl(),
					getFBDescription(), isSilent(), getReportingValue());
			return true;
		}
		// False only when no FacebookMgr could be obtained for the activity.
		return false;
	}

	/**
	 * Each of these text getters turns a missing attribute into an empty string before encoding,
	 * so the manager never receives null for them.
	 */
	private String getPrompt() {
		return Uri.encode(Util.blankIfNull(expandKey("prompt")));
	}

	private String getLinkText() {
		return Uri.encode(Util.blankIfNull(expandKey("linkText")));
	}

	private String getLinkUrl() {
		return Uri.encode(Util.blankIfNull(expandKey("linkUrl")));
	}

	private String getImageUrl() {
		return Uri.encode(Util.blankIfNull(expandKey("imageUrl")));
	}

	/**
	 * In silent mode the description passes through unchanged; otherwise each platform line
	 * separator, used as a regex, becomes two spaces and the result is URI-encoded, so "a\nb"
	 * becomes "a%20%20b".
	 */
	private String getFBDescription() {
		String description = Util.blankIfNull(expandKey("description"));
		if (isSilent()) {
			return description;
		} else {
			return Uri.encode(description.replaceAll(System.getProperty("line.separator"), "  "));
		}
	}

	private boolean isSilent() {
		return Util.getBool(expandKey("silent"));
	}
}

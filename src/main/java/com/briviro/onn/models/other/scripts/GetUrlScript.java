/*
 * Starts an HTTP request for the url attribute without waiting for or examining its result.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.util.URLRequest;

/**
 * Script to perform a 'fire and forget' HTTP request.
 */
public class GetUrlScript extends Script {

	@Override
	public String getType() {
		return URL_GET;
	}

	@Override
	public boolean exec(Activity context) {
		String url = getUrl();
		if (url != null) {
			new URLRequest(url).start(null);
		}
		// Returns true even when the attribute is missing and no request is made.
		return true;
	}

	private String getUrl() {
		return expandKey("url");
	}
}

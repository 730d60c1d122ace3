package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.briviro.onn.util.Util;

/**
 * Script to call a given number. This is done by firing off an Android intent
 * that takes over from this point.
 */
public class CallNumberScript extends Script {

	public String getType() {
		return CALL;
	}

	public boolean exec(Activity context) {
		// ACTION_CALL places the call directly instead of opening the dialer, which requires the
		// CALL_PHONE permission.
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getNumber()));
		context.startActivity(callIntent);
		return true;
	}

	private String getNumber() {
		return Util.blankIfNull(expandKey("number"));
	}

}

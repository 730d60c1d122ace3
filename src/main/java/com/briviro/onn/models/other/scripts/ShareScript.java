/*
 * Logs a share event, then opens a chooser for a plain-text ACTION_SEND intent that carries the
 * script's subject and body.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.content.Intent;

import com.briviro.onn.managers.TrackingMgr;
import com.briviro.onn.reporting.ReportingMgr;
import com.briviro.onn.util.Util;

public class ShareScript extends Script {

	public String getType() {
		return SHARE;
	}

	@Override
	public boolean exec(Activity context) {
		// The share is logged before the chooser opens, so it is recorded even when the user backs
		// out.
		TrackingMgr.getInstance().logShare("share", getReportingValue(), ReportingMgr.ReportingLogResult.Unknown);
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getSubject());
		shareIntent.putExtra(Intent.EXTRA_TEXT, getBody());
		context.startActivity(Intent.createChooser(shareIntent, getChooserTitle()));
		return true;
	}
	
	private String getChooserTitle() {
		// Only a missing title falls back to "Share via". An empty title is used as it is.
		String title = expandKey("title");
		if (title == null) {
			title = "Share via";
		}
		return title;
	}

	private String getSubject() {
		return Util.blankIfNull(expandKey("subject"));
	}
	
	private String getBody() {
		return Util.blankIfNull(expandKey("body"));
	}
}

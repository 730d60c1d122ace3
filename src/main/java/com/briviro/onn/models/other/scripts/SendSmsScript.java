/*
 * Opens the SMS composer through an ACTION_VIEW intent on the sms scheme, prefilled with the
 * script's message and number, then logs a share event whose result is Unknown.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.briviro.onn.managers.TrackingMgr;
import com.briviro.onn.reporting.ReportingMgr;
import com.briviro.onn.util.Util;

public class SendSmsScript extends Script {

	public String getType() {
		return SMS;
	}
	
	public boolean exec(Activity context) {
		Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms://"));
		smsIntent.putExtra("sms_body", getMessage());
		smsIntent.putExtra("address", getNumber());
		smsIntent.setType("vnd.android-dir/mms-sms");

		context.startActivityForResult(smsIntent, SEND_SMS_RESULT);
		
		TrackingMgr.getInstance().logShare("sms", getReportingValue(), ReportingMgr.ReportingLogResult.Unknown);
		
		return true;
	}
	
	/**
	 * A missing "number" or "message" attribute becomes an empty string, so the composer opens
	 * with that field blank instead of receiving a null extra.
	 */
	private String getNumber() {
		return Util.blankIfNull(expandKey("number"));
	}
	
	private String getMessage() {
		return Util.blankIfNull(expandKey("message"));
	}
}

package com.briviro.onn.managers;

import com.briviro.onn.reporting.ReportingMgr;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each tracked event and share to every ReportingMgr that app.xml's &lt;reporting&gt; elements
 * made. Safe to call from any thread.
 */
public class TrackingMgr {

	private static final String CLASS_TAG = TrackingMgr.class.getSimpleName();
	private static TrackingMgr sInstance;

	private final CopyOnWriteArrayList<ReportingMgr> mReportingMgrs = new CopyOnWriteArrayList<ReportingMgr>();

	public static synchronized TrackingMgr getInstance() {
		if (sInstance == null) {
			sInstance = new TrackingMgr();
		}
		return sInstance;
	}

	/**
	 * Drops the reporting managers, so a new start (a parse of app.xml) adds its own again.
	 */
	public static synchronized void reset() {
		sInstance = null;
	}

	public void addReportingMgr(ReportingMgr reportingMgr) {
		if (reportingMgr != null) {
			mReportingMgrs.addIfAbsent(reportingMgr);
		}
	}

	/**
	 * Logs a share (email, sms, facebook, ...) of the given reporting value with its outcome.
	 */
	public void logShare(String type, String value, ReportingMgr.ReportingLogResult result) {
		if (mReportingMgrs.isEmpty()) {
			LogMgr.info(CLASS_TAG, "share " + type + " " + value + " " + result + " (no reporting set up)");
		}
		for (ReportingMgr reportingMgr : mReportingMgrs) {
			reportingMgr.logShare(type, value, result);
		}
	}

	/**
	 * Logs that the user used an object of the given type (e.g. "video") with the given value.
	 */
	public void logUserObjectType(String type, String value) {
		if (mReportingMgrs.isEmpty()) {
			LogMgr.info(CLASS_TAG, "event " + type + " " + value + " (no reporting set up)");
		}
		for (ReportingMgr reportingMgr : mReportingMgrs) {
			reportingMgr.logUserObjectType(type, value);
		}
	}
}

package com.briviro.onn.reporting;

import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.util.Template;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One reporting destination, made from app.xml's &lt;reporting&gt; element (its attributes, e.g. type and
 * account) and its &lt;var name value&gt; children. Each event TrackingMgr hands over is recorded with the
 * vars (values template-expanded when the event is logged), kept in a list and written to the log.
 */
public class ReportingMgr {

	private static final String CLASS_TAG = ReportingMgr.class.getSimpleName();

	public enum ReportingLogResult {
		Unknown, Success, Failure, Cancelled
	}

	private final HashMap<String, String> mAttributes;
	private final LinkedHashMap<String, String> mVars = new LinkedHashMap<String, String>();
	private final List<String> mLoggedEntries = Collections.synchronizedList(new ArrayList<String>());

	protected ReportingMgr(HashMap<String, String> attributes) {
		mAttributes = attributes != null ? attributes : new HashMap<String, String>();
	}

	/**
	 * Makes the reporting manager that the attributes of a &lt;reporting&gt; element describe.
	 */
	public static ReportingMgr getReportingMgr(HashMap<String, String> attributes) {
		return new ReportingMgr(attributes);
	}

	/**
	 * Adds one &lt;var&gt;: its name and value (a template, expanded on each log). A var without a
	 * name is skipped.
	 */
	public void addReportingData(HashMap<String, String> attributes) {
		String name = attributes != null ? attributes.get("name") : null;
		if (name == null || name.length() == 0) {
			LogMgr.warn(CLASS_TAG, "reporting var without a name skipped");
			return;
		}
		mVars.put(name, attributes.get("value"));
	}

	public String getType() {
		return mAttributes.get("type");
	}

	public void logShare(String type, String value, ReportingLogResult result) {
		record("share", type, value, result);
	}

	public void logUserObjectType(String type, String value) {
		record("event", type, value, null);
	}

	/**
	 * The entries logged so far, oldest first, e.g.
	 * "share type=email value=Story 1 result=Unknown channel=video".
	 */
	public List<String> getLoggedEntries() {
		synchronized (mLoggedEntries) {
			return new ArrayList<String>(mLoggedEntries);
		}
	}

	private void record(String kind, String type, String value, ReportingLogResult result) {
		StringBuilder entry = new StringBuilder(kind);
		entry.append(" type=").append(type == null ? "" : type);
		entry.append(" value=").append(value == null ? "" : value);
		if (result != null) {
			entry.append(" result=").append(result);
		}
		for (Map.Entry<String, String> var : mVars.entrySet()) {
			String varValue = Template.expand(var.getValue());
			entry.append(' ').append(var.getKey()).append('=').append(varValue == null ? "" : varValue);
		}
		mLoggedEntries.add(entry.toString());
		String reportingType = getType();
		LogMgr.info(CLASS_TAG, (reportingType != null ? "[" + reportingType + "] " : "") + entry);
	}
}

/*
 * Replaces each [[kind:key]] token in a string with a looked-up value, scanning left to right with
 * one pattern. dict and sys keys resolve directly, while ds keys go through the query manager for
 * that source and table to its current row.
 */
package com.briviro.onn.util;

import android.content.pm.PackageManager;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.DataObject;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.other.DataSourcePath;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expands the tokens of app.xml values: [[ds:/source/table/column]] (that column of the current row
 * of the table's current results; left as it is when there is none), [[dict:key]] (the dictionary
 * value, blank when unset) and [[sys:version]] (the app's version name).
 */
public final class Template {
	private static final String CLASS_TAG = Template.class.getSimpleName();
	/**
	 * Group 1 is the kind and group 2 the key. The key ends at the first ']', and a token of any
	 * other kind never matches, so it stays as written.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\[\\[(ds|dict|sys):([^\\]]*)\\]\\]");

	private Template() {
	}

	public static String expand(String value) {
		// A value without "[[" cannot hold a token, so it comes back unchanged, null included.
		if (value == null || value.indexOf("[[") < 0) {
			return value;
		}
		Matcher matcher = TOKEN.matcher(value);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String replacement = getValue(matcher.group(1), matcher.group(2));
			// quoteReplacement keeps '$' and '\' in looked-up values literal. A null value puts
			// the whole token back, e.g. [[sys:build]] stays as written.
			matcher.appendReplacement(result, Matcher.quoteReplacement(
					replacement == null ? matcher.group() : replacement));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private static String getValue(String kind, String key) {
		if (kind.equals("dict")) {
			return Util.blankIfNull(DictMgr.getInstance().getDictValue(key));
		} else if (kind.equals("sys")) {
			return key.equals("version") ? getVersion() : null;
		}
		// Only ds reaches here: key "/news/items/title" gives source news, table items, column
		// title. A missing manager, result set or row yields null, so the token is kept.
		DataSourcePath path = new DataSourcePath(key);
		QueryMgr queryMgr = AppResource.getQueryMgrWithDataSourcePath(path);
		QueryResults results = queryMgr == null ? null : queryMgr.getCurrentQueryResults();
		DataObject row = results == null ? null : results.getCurrentRow();
		return row == null ? null : row.getObjectForKey(path.getColumn());
	}

	private static String getVersion() {
		AppResource app = AppResource.getInstance();
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogMgr.error(CLASS_TAG, e);
			// A missing package gives a blank value instead of keeping the token.
			return "";
		}
	}
}

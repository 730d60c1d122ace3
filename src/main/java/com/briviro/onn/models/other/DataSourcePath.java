package com.briviro.onn.models.other;

import android.text.TextUtils;

/**
 * A path to a data source, its table and a column: "/source/table/column" or "source/table". The
 * source is a data source's id or name. Missing parts are null.
 */
public class DataSourcePath {
	private String mSource;
	private String mTable;
	private String mColumn;

	public DataSourcePath(String path) {
		if (!TextUtils.isEmpty(path)) {
			String trimmed = path.trim();
			if (trimmed.startsWith("/")) {
				trimmed = trimmed.substring(1);
			}
			String[] parts = trimmed.split("/", 3);
			mSource = part(parts, 0);
			mTable = part(parts, 1);
			mColumn = part(parts, 2);
		}
	}

	private static String part(String[] parts, int index) {
		return index < parts.length && parts[index].length() > 0 ? parts[index] : null;
	}

	public String getSource() {
		return mSource;
	}

	public String getTable() {
		return mTable;
	}

	public String getColumn() {
		return mColumn;
	}

	public String getDescription() {
		return "/" + mSource + "/" + mTable + (mColumn == null ? "" : "/" + mColumn);
	}
}

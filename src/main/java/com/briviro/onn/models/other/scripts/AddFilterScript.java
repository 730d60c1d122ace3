package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.util.Util;

/*
 * Script to allow a query filter on a query manager to be set. The path can identify either an absolute query manager
 * or one that is dynamically determined relative to another query manager.
 */
public class AddFilterScript extends Script {

	@Override
	public String getType() {
		return DB_FILTER;
	}

	/**
	 * feed and field are read raw, unlike criteria and replacement, which are expanded.
	 */
	private DataSourcePath getFeed() {
		return new DataSourcePath(getAttribute("feed"));
	}

	private DataSourcePath getField() {
		return new DataSourcePath(getAttribute("field"));
	}

	private String getCriteria() {
		return expandKey("criteria");
	}

	private boolean isReplacement() {
		return Util.getBool(expandKey("replacement"));
	}

	@Override
	public boolean exec(Activity context) {
		QueryMgr queryMgr = AppResource.getQueryMgrWithDataSourcePath(getFeed());
		if (queryMgr == null) {
			return false;
		}
		// With replacement set, existing filters on the field are cleared first, so the criteria
		// replace them instead of adding to them.
		if (isReplacement()) {
			queryMgr.clearQueryFiltersForPath(getField());
		}
		queryMgr.addQueryFilterWithPath(getField(), getCriteria());
		return true;
	}

}

package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.text.TextUtils;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.models.other.DataSourcePath;

/*
 * Script to manage clearing filters on a specified query manager or one related to another query manager.
 * 
 * The 'field' attribute specifies which filter to clear. If missing or left blank, all filters are cleared for the query
 * manager.
 */

public class ClearFiltersScript extends Script {

	@Override
	public String getType() {
		return DB_FILTER_CLEAR;
	}

	private DataSourcePath getFeed() {
		// This reads attributesMap directly, so feed and field are not expanded the way expandKey
		// values are.
		return new DataSourcePath(attributesMap.get("feed"));
	}

	private DataSourcePath getField() {
		return new DataSourcePath(attributesMap.get("field"));
	}

	@Override
	public boolean exec(Activity context) {
		QueryMgr queryMgr = AppResource.getQueryMgrWithDataSourcePath(getFeed());
		if (queryMgr == null) {
			return false;
		}
		DataSourcePath path = getField();
		// An empty column in the field path clears every filter on the manager. Otherwise only
		// that path's filters are removed.
		if (TextUtils.isEmpty(path.getColumn())) {
			queryMgr.clearQueryFilters();
		} else {
			queryMgr.clearQueryFiltersForPath(path);
		}
		return true;
	}

}

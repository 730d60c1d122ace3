/*
 * Sets the sort field and direction on the local query manager for the feed's data source. It does
 * nothing when no local query manager exists for that feed.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.local.LocalQueryMgr;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.util.Util;

public class SetSortFieldScript extends Script {

	public String getType() {
		return DB_SORT;
	}
	
	public boolean exec(Activity context) {
		LocalQueryMgr dbMgr = AppResource.getLocalQueryMgrWithDataSourcePath(getFeed());
		if (dbMgr != null) {
			dbMgr.setSortField(getField(), isDescending());
		}
		return true;
	}
	
	private DataSourcePath getFeed() {
		return new DataSourcePath(attributesMap.get("feed"));
	}
	
	/**
	 * The field is a data-source path read raw from the attributes map, like feed.
	 */
	private DataSourcePath getField() {
		return new DataSourcePath(attributesMap.get("field"));
	}
	
	private boolean isDescending() {
		// desc_sort is expanded and passed through Util.getBool. Its result picks descending
		// order.
		return Util.getBool(expandKey("desc_sort"));
	}
	
}

/*
 * Moves the current query results of the feed's data source to the first row. It does nothing when
 * the feed has no query manager or no current results.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.other.DataSourcePath;

public class SetCursorFirstScript extends Script {
	
	public String getType() {
		return DB_GOTO_FIRST;
	}
	
	public boolean exec(Activity context) {
		
		QueryMgr dbMgr = AppResource.getQueryMgrWithDataSourcePath(getFeed());
		QueryResults queryResult = dbMgr != null ? dbMgr.getCurrentQueryResults() : null;
		if (queryResult != null) {
			queryResult.setCursorIndex(0);
		}
		
		return true;
	}

	private DataSourcePath getFeed() {
		// The feed path is read raw from the attributes map, not through expandKey.
		return new DataSourcePath(attributesMap.get("feed"));
	}
}

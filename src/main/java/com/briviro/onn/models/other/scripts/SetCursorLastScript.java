/*
 * Moves the current query results of the feed's data source to the last row. It does nothing when
 * the feed has no query manager or no current results.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.other.DataSourcePath;

public class SetCursorLastScript extends Script {
	
	public String getType() {
		return DB_GOTO_LAST;
	}
	
	public boolean exec(Activity context) {
		
		QueryMgr dbMgr = AppResource.getQueryMgrWithDataSourcePath(getFeed());
		QueryResults queryResult = dbMgr != null ? dbMgr.getCurrentQueryResults() : null;
		if (queryResult != null) {
			// The last row is count minus one, so 5 rows give index 4.
			queryResult.setCursorIndex(queryResult.getCount() - 1);
		}
		
		return true;
	}
	
	private DataSourcePath getFeed() {
		return new DataSourcePath(attributesMap.get("feed"));
	}
}

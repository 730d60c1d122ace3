/*
 * Moves the cursor of the feed's current query results back one row and wraps from the first row
 * to the last.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.other.DataSourcePath;

public class SetCursorPreviousScript extends Script {
	
	public String getType() {
		return DB_GOTO_PREVIOUS;
	}
	
	public boolean exec(Activity context) {
		
		QueryMgr queryMgr = AppResource.getQueryMgrWithDataSourcePath(getFeed());
		QueryResults queryResults = queryMgr != null ? queryMgr.getCurrentQueryResults() : null;
		// count stays 0 when there are no results, so missing and empty results take the same
		// skip.
		int count = queryResults != null ? queryResults.getCount() : 0;
		
		if (count != 0 && queryResults != null) {
			int cursorIndex = queryResults.getCursorIndex();
			// The index wraps backward: with 5 rows, index 0 goes to 4 and index 3 goes to 2.
			if (cursorIndex == 0) {
				queryResults.setCursorIndex(count - 1);
			} else {
				queryResults.setCursorIndex(queryResults.getCursorIndex() - 1);
			}
		}
		
		return true;
	}
	
	private DataSourcePath getFeed() {
		return new DataSourcePath(attributesMap.get("feed"));
	}
}

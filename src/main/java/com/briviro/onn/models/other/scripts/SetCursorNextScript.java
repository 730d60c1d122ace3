/*
 * Advances the cursor of the feed's current query results by one row and wraps from the last row
 * back to the first.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.other.DataSourcePath;

public class SetCursorNextScript extends Script {
	
	public String getType() {
		return DB_GOTO_NEXT;
	}
	
	public boolean exec(Activity context) {
		QueryMgr queryMgr = AppResource.getQueryMgrWithDataSourcePath(getFeed());
		QueryResults queryResults = queryMgr != null ? queryMgr.getCurrentQueryResults() : null;
		if (queryResults != null && queryResults.getCount() != 0) {
			// The modulo wraps the index: with 5 rows, index 4 goes to (4+1)%5 = 0. Empty results
			// are skipped, which keeps the modulo from dividing by zero.
			queryResults.setCursorIndex((queryResults.getCursorIndex() + 1) % queryResults.getCount());
		}
		return true;
	}
	
	private DataSourcePath getFeed() {
		return new DataSourcePath(attributesMap.get("feed"));
	}
}

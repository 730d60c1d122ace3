/*
 * Sets the cursor of the feed's current query results to a random row, for any feed that has a
 * query manager and non-empty results.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.other.DataSourcePath;

import java.util.Random;

public class SetCursorRandomScript extends Script {
	
	public String getType() {
		return DB_GOTO_RANDOM;
	}
	
	public boolean exec(Activity context) {
		
		QueryMgr queryMgr = AppResource.getQueryMgrWithDataSourcePath(getFeed());
		QueryResults queryResults = queryMgr != null ? queryMgr.getCurrentQueryResults() : null;
		if (queryResults != null && queryResults.getCount() != 0) {
			// nextInt(count) yields 0 through count-1, for example 0 to 4 for 5 rows. The current
			// row can be picked again.
			queryResults.setCursorIndex(new Random().nextInt(queryResults.getCount()));
		}
		
		
		return true;
	}
	
	private DataSourcePath getFeed() {
		return new DataSourcePath(attributesMap.get("feed"));
	}
}

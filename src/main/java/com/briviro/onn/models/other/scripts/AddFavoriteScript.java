package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.text.TextUtils;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.DataObject;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.Favorite;

/**
 * 
 * This script 'Favorites' a given record in the local database. The feed, can be parameterized allowing the favoriting
 * of records from the most recently visited feed.
 */
public class AddFavoriteScript extends Script {
	private final static String CLASS_TAG = AddFavoriteScript.class.getSimpleName();

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return FAVE_ADD;
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {

		// The feed path comes from the expanded "feed" attribute.
		DataSourcePath dsPath = getFeed();
		QueryMgr queryMgr = AppResource.getQueryMgrWithDataSourcePath(dsPath);
		// If no query manager is found for the feed, the script logs this and reports failure.
		if (queryMgr == null) {
			LogMgr.warn(CLASS_TAG, "Query Mgr is null for " + dsPath.getDescription());
			return false;
		}

		// Favorites whichever row is currently selected in that feed's results.
		QueryResults queryResults = queryMgr.getCurrentQueryResults();
		DataObject row = queryResults != null ? queryResults.getCurrentRow() : null;
		// A feed with no rows yet has nothing to favorite.
		if (row == null) {
			return false;
		}

		String puk = row.getObjectForKey(queryMgr.getPuk());

		// A row with no puk value is skipped but still reported as success.
		if (TextUtils.isEmpty(puk)) {
			return true;
		}

		Favorite favorite = new Favorite(dsPath, puk, row.getDataObjectMap());

		// Saves only when no matching favorite exists, so repeated runs never duplicate it.
		if (favorite.getByExample() == null) {
			favorite.save();
		}

		return true;
	}

	private DataSourcePath getFeed() {
		return new DataSourcePath(expandKey("feed"));
	}

}

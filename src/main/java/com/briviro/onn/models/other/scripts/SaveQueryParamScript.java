/*
 * Asks the local query manager for the data source named by the "feed" attribute to save its
 * current query state, which RestoreQueryParamScript can later bring back.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.local.LocalQueryMgr;
import com.briviro.onn.models.other.DataSourcePath;

public class SaveQueryParamScript extends Script {

    public String getType() {
        return DB_SAVE;
    }

    @Override
    public boolean exec(Activity context) {
        LocalQueryMgr queryMgr = AppResource.getLocalQueryMgrWithDataSourcePath(getFeed());

        // When no manager matches the feed path, nothing is saved, but success is still reported.
        if (queryMgr != null) {
            queryMgr.saveQueryState();
        }

        return true;
    }

    /**
     * The raw "feed" attribute is used here and is not template-expanded.
     */
    private DataSourcePath getFeed() {
        return new DataSourcePath(attributesMap.get("feed"));
    }

}

/*
 * Asks the local query manager for the data source named by the "feed" attribute to restore its
 * saved query state, which SaveQueryParamScript stores.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.local.LocalQueryMgr;
import com.briviro.onn.models.other.DataSourcePath;

public class RestoreQueryParamScript extends Script {

    public String getType() {
        return DB_RESTORE;
    }

    @Override
    public boolean exec(Activity context) {
        LocalQueryMgr queryMgr = AppResource.getLocalQueryMgrWithDataSourcePath(getFeed());

        // When no manager matches the feed path, nothing is restored, but success is still
        // reported.
        if (queryMgr != null) {
            queryMgr.restoreQueryState();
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

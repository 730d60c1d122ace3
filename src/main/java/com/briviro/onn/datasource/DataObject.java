package com.briviro.onn.datasource;

import java.util.HashMap;

/**
 * One row of a query's results: column name to value.
 */
public class DataObject {
    private final HashMap<String, String> mMap;

    public DataObject(HashMap<String, String> map) {
        mMap = map != null ? map : new HashMap<String, String>();
    }

    /**
     * Null when the row has no such column.
     */
    public String getObjectForKey(String column) {
        return mMap.get(column);
    }

    public HashMap<String, String> getDataObjectMap() {
        return mMap;
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}

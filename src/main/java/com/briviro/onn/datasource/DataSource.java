package com.briviro.onn.datasource;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A data source of app.xml (attributes id, name, type, url) with its tables. Each table has one
 * {@link QueryMgr}, made the first time it is asked for.
 */
public abstract class DataSource {
    protected final HashMap<String, String> mAttributes;
    private final LinkedHashMap<String, PrimaryTable> mTables = new LinkedHashMap<String, PrimaryTable>();
    private final HashMap<String, QueryMgr> mQueryMgrs = new HashMap<String, QueryMgr>();

    public DataSource(HashMap<String, String> attributes) {
        mAttributes = attributes != null ? attributes : new HashMap<String, String>();
    }

    public String getID() {
        return mAttributes.get("id");
    }

    public String getName() {
        return mAttributes.get("name");
    }

    public String getURL() {
        return mAttributes.get("url");
    }

    public void addPrimaryTable(PrimaryTable table) {
        mTables.put(table.getName(), table);
    }

    /**
     * Null for a table the source does not have.
     */
    public PrimaryTable getPrimaryTable(String name) {
        return name == null ? null : mTables.get(name);
    }

    /**
     * The one manager of that table, or null for a table the source does not have.
     */
    public synchronized QueryMgr getQueryMgr(String tableName) {
        QueryMgr queryMgr = mQueryMgrs.get(tableName);
        if (queryMgr == null) {
            PrimaryTable table = getPrimaryTable(tableName);
            if (table != null) {
                queryMgr = createQueryMgr(table);
                mQueryMgrs.put(tableName, queryMgr);
            }
        }
        return queryMgr;
    }

    protected abstract QueryMgr createQueryMgr(PrimaryTable table);
}

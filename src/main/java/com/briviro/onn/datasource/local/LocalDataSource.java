package com.briviro.onn.datasource.local;

import com.briviro.onn.datasource.DataSource;
import com.briviro.onn.datasource.PrimaryTable;
import com.briviro.onn.datasource.QueryMgr;

import java.util.HashMap;

/**
 * A data source whose tables live in the app's local SQLite database ({@link LocalDatabase}).
 */
public class LocalDataSource extends DataSource {
    public LocalDataSource(HashMap<String, String> attributes) {
        super(attributes);
    }

    @Override
    protected QueryMgr createQueryMgr(PrimaryTable table) {
        return new LocalQueryMgr(this, table);
    }
}

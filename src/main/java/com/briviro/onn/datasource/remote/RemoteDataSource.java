package com.briviro.onn.datasource.remote;

import com.briviro.onn.datasource.DataSource;
import com.briviro.onn.datasource.PrimaryTable;
import com.briviro.onn.datasource.QueryMgr;

import java.util.HashMap;

/**
 * A data source read from an XML feed at its url.
 */
public class RemoteDataSource extends DataSource {
    public RemoteDataSource(HashMap<String, String> attributes) {
        super(attributes);
    }

    @Override
    protected QueryMgr createQueryMgr(PrimaryTable table) {
        return new RemoteQueryMgr(this, table);
    }
}

package com.briviro.onn.datasource.local;

import com.briviro.onn.datasource.PrimaryTable;

import java.util.HashMap;

/**
 * A table of the local database, named as in app.xml; its fields are its TEXT columns.
 */
public class LocalPrimaryTable extends PrimaryTable {
    public LocalPrimaryTable(HashMap<String, String> attributes) {
        super(attributes);
    }
}

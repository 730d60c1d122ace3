package com.briviro.onn.datasource.remote;

import com.briviro.onn.datasource.PrimaryTable;

import java.util.HashMap;

/**
 * A table of a feed: its name is the element of each row (e.g. "item").
 */
public class RemotePrimaryTable extends PrimaryTable {
    public RemotePrimaryTable(HashMap<String, String> attributes) {
        super(attributes);
    }
}

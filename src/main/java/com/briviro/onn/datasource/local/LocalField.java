package com.briviro.onn.datasource.local;

import com.briviro.onn.datasource.Field;

import java.util.HashMap;

/**
 * A TEXT column of a local table.
 */
public class LocalField extends Field {
    public LocalField(HashMap<String, String> attributes) {
        super(attributes);
    }
}

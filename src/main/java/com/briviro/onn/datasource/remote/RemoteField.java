package com.briviro.onn.datasource.remote;

import com.briviro.onn.datasource.Field;

import java.util.HashMap;

/**
 * A column of a feed's rows: a child element of the row element.
 */
public class RemoteField extends Field {
    public RemoteField(HashMap<String, String> attributes) {
        super(attributes);
    }
}

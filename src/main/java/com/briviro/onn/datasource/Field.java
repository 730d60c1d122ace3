package com.briviro.onn.datasource;

import java.util.HashMap;

/**
 * A column of a {@link PrimaryTable}, from app.xml's field element (attribute name).
 */
public class Field {
    protected final HashMap<String, String> mAttributes;

    public Field(HashMap<String, String> attributes) {
        mAttributes = attributes != null ? attributes : new HashMap<String, String>();
    }

    public String getName() {
        return mAttributes.get("name");
    }
}

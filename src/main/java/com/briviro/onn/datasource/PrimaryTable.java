package com.briviro.onn.datasource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A table of a {@link DataSource}, from app.xml's table element (attributes name and puk, the
 * field that tells rows apart), with its fields in the file's order.
 */
public class PrimaryTable {
    protected final HashMap<String, String> mAttributes;
    private final ArrayList<Field> mFields = new ArrayList<Field>();

    public PrimaryTable(HashMap<String, String> attributes) {
        mAttributes = attributes != null ? attributes : new HashMap<String, String>();
    }

    public String getName() {
        return mAttributes.get("name");
    }

    public String getPuk() {
        return mAttributes.get("puk");
    }

    public void addField(Field field) {
        mFields.add(field);
    }

    public ArrayList<Field> getFields() {
        return mFields;
    }

    /**
     * True when the table declares a field of that name.
     */
    public boolean hasField(String name) {
        for (Field field : mFields) {
            if (field.getName() != null && field.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}

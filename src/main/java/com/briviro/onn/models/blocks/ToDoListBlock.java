package com.briviro.onn.models.blocks;

import com.briviro.onn.models.other.FontSpec;

/**
 * The saved to-do items, each opened for editing when tapped.
 */
public class ToDoListBlock extends Block {
    protected static final String ATTR_TITLE_FONT = "titleFont";

    public String getType() {
        return "toDoList";
    }

    public Class getSettingClass() {
        return null;
    }

    /**
     * The font of the item names; null when titleFont is unset.
     */
    public FontSpec getTitleFontSpec() {
        String font = expandKey(ATTR_TITLE_FONT);
        return font == null ? null : new FontSpec(font);
    }
}

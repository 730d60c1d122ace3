package com.briviro.onn.models.blocks;

import com.briviro.onn.models.other.settings.ListSetting;

/**
 * Rows of its data source, each drawn from the ListSettings.
 */
public class ListBlock extends ListBlockBase {
    public String getType() {
        return "list";
    }

    public Class getSettingClass() {
        return ListSetting.class;
    }
}

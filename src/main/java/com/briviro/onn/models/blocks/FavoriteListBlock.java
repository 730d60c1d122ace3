/*
 * ListBlock variant registered as "favoritesList2" that takes ListSetting entries.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.models.other.settings.ListSetting;

import java.util.ArrayList;

public class FavoriteListBlock extends ListBlock {
    public String getType() {
        return "favoritesList2";
    }

    public Class getSettingClass() {
        return ListSetting.class;
    }

    /**
     * Reports no data source paths at all, including any from attribute templates or settings.
     */
    @Override
    public ArrayList<String> getDataSourcePaths() {
        //隐藏掉列表模块的dataSource
        return new ArrayList<String>();
    }
}

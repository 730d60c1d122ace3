/*
 * Older favourites list model registered as "favoritesList": a feed DataSourcePath, a headline
 * column, disclosure indicators and a font, with the raw dataSource added to its data source
 * paths.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.FontSpec;
import com.briviro.onn.util.Util;

import java.util.ArrayList;

public class FavoriteListBlockOld extends ListBlockBase {
    public String getType() {
        return "favoritesList";
    }

    public Class getSettingClass() {
        return null;
    }

    public DataSourcePath getFeed() {
        return new DataSourcePath(expandKey(ATTR_DATA_SOURCE));
    }

    /**
     * Keeps only the column part of the headline path, blank when the path has none.
     */
    public String getHeadline() {
        return Util.blankIfNull(new DataSourcePath(expandKey("headline")).getColumn());
    }

    public boolean hasDisclosureIndicators() {
        return Util.getBool(expandKey("disclosureIndicators"));
    }

    public FontSpec getFontSpec() {
        return new FontSpec(expandKey("font"));
    }

    /**
     * Appends the raw, unexpanded dataSource value after the paths the parent class collects.
     */
    @Override
    public ArrayList<String> getDataSourcePaths() {
        ArrayList<String> dataSourcePaths = super.getDataSourcePaths();
        dataSourcePaths.add(mAttributesMap.get(ATTR_DATA_SOURCE));
        return dataSourcePaths;
    }
}

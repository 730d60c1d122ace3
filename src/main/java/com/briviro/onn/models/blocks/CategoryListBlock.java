/*
 * List block model for categories: a feed and a category, each parsed into a DataSourcePath, plus
 * a disclosure-indicator flag and a font.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.FontSpec;
import com.briviro.onn.util.Util;

public class CategoryListBlock extends ListBlockBase {
    public String getType() {
        return "categoryList";
    }

    public Class getSettingClass() {
        return null;
    }

    public DataSourcePath getFeed() {
        return new DataSourcePath(expandKey(ATTR_DATA_SOURCE));
    }

    public DataSourcePath getCategory() {
        return new DataSourcePath(expandKey("category"));
    }

    public boolean hasDisclosureIndicators() {
        return Util.getBool(expandKey("disclosureIndicators"));
    }

    /**
     * Always builds a FontSpec, even when the font attribute is unset.
     */
    public FontSpec getFontSpec() {
        return new FontSpec(expandKey("font"));
    }
}

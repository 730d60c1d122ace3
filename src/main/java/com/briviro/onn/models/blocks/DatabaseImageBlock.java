/*
 * Block model for an image located through data: a DataSourcePath built from the expanded
 * dataSource attribute and an image source string, blank when unset; it takes no settings.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.util.Util;

public class DatabaseImageBlock extends Block {
    protected static final String ATTR_IMAGE_SOURCE = "imageSource";

    public String getType() {
        return "databaseImage";
    }

    public Class getSettingClass() {
        return null;
    }

    public DataSourcePath getDataSource() {
        return new DataSourcePath(expandKey(ATTR_DATA_SOURCE));
    }

    public String getImageSource() {
        return Util.blankIfNull(expandKey(ATTR_IMAGE_SOURCE));
    }
}

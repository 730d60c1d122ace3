package com.briviro.onn.models.blocks;

import com.briviro.onn.AppResource;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.util.Util;

/**
 * A grid of small images, one per row of the data source, each from the imageSource template
 * expanded for its row.
 */
public class ThumbnailsBlock extends AbstractGalleryBlock {
    /** Design units of a thumbnail's side when imageWidth is unset. */
    private static final int DEFAULT_IMAGE_WIDTH = 75;

    public String getType() {
        return "thumbnails";
    }

    public DataSourcePath getDataSource() {
        return new DataSourcePath(expandKey(ATTR_DATA_SOURCE));
    }

    public String getImageSource() {
        return Util.blankIfNull(expandKey("imageSource"));
    }

    /**
     * The scaled side of a thumbnail: imageWidth design units, 75 when unset.
     */
    public int getImageWidth() {
        int width = Util.zeroIfNotValid(expandKey("imageWidth"));
        return AppResource.getInstance().getScaledDimension(width > 0 ? width : DEFAULT_IMAGE_WIDTH);
    }
}

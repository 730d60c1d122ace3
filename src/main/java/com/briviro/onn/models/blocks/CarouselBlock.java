/*
 * Block model for a scrolling image carousel: a data source, an image source, a loading
 * placeholder with crop and gravity, image width, spacing, four margins and an autoscroll flag,
 * all read from expanded attributes. It inherits caption handling and the dataSource path entry
 * from AbstractGalleryBlock and takes no settings.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.AppResource;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.util.Util;

public class CarouselBlock extends AbstractGalleryBlock {

    protected static final String ATTR_AUTOSCROLL = "autoscroll";
    protected static final String ATTR_BOTTOM_MARGIN = "bottomMargin";
    protected static final String ATTR_IMAGE_SOURCE = "imageSource";
    protected static final String ATTR_IMAGE_SPACING = "imageSpacing";
    protected static final String ATTR_IMAGE_WIDTH = "imageWidth";
    protected static final String ATTR_LEFT_MARGIN = "leftMargin";
    protected static final String ATTR_LOADING_IMAGE = "loadingImage";
    protected static final String ATTR_LOADING_IMAGE_CROP = "loadingImageCrop";
    protected static final String ATTR_LOADING_IMAGE_GRAVITY = "loadingImageGravity";
    protected static final String ATTR_RIGHT_MARGIN = "rightMargin";
    protected static final String ATTR_TOP_MARGIN = "topMargin";

    public String getType() {
        return "carousel";
    }

    public Class getSettingClass() {
        return null;
    }

    /**
     * Built from the expanded value, while getDataSourcePaths reports the raw one.
     */
    public DataSourcePath getDataSource() {
        return new DataSourcePath(expandKey(ATTR_DATA_SOURCE));
    }

    public String getImageSource() {
        return Util.blankIfNull(expandKey(ATTR_IMAGE_SOURCE));
    }

    public String getLoadingImage() {
        return Util.blankIfNull(expandKey(ATTR_LOADING_IMAGE));
    }

    /**
     * Not blanked, so null can reach the caller; the same holds for the gravity getter.
     */
    public String getLoadingImageCrop() {
        return expandKey(ATTR_LOADING_IMAGE_CROP);
    }

    public String getLoadingImageGravity() {
        return expandKey(ATTR_LOADING_IMAGE_GRAVITY);
    }

    /**
     * An invalid width counts as 0 before scaling through AppResource; margins and spacing below
     * are returned unscaled.
     */
    public int getImageWidth() {
        return AppResource.getInstance().getScaledDimension(
                Util.zeroIfNotValid(expandKey(ATTR_IMAGE_WIDTH)));
    }

    public int getTopMargin() {
        return Util.zeroIfNotValid(expandKey(ATTR_TOP_MARGIN));
    }

    public int getBottomMargin() {
        return Util.zeroIfNotValid(expandKey(ATTR_BOTTOM_MARGIN));
    }

    public int getLeftMargin() {
        return Util.zeroIfNotValid(expandKey(ATTR_LEFT_MARGIN));
    }

    public int getRightMargin() {
        return Util.zeroIfNotValid(expandKey(ATTR_RIGHT_MARGIN));
    }

    public int getImageSpacing() {
        return Util.zeroIfNotValid(expandKey(ATTR_IMAGE_SPACING));
    }

    public boolean getAutoScroll() {
        return Util.getBool(expandKey(ATTR_AUTOSCROLL));
    }
}

/*
 * Block model for an image composed from a mask image and a user image, both read as expanded
 * attribute strings and blank when unset; it takes no settings.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.util.Util;

public class CompositeImageBlock extends Block {
    protected static final String ATTR_MASK_IMAGE = "maskImage";
    protected static final String ATTR_USER_IMAGE = "userImage";

    public String getType() {
        return "compositeImage";
    }

    public Class getSettingClass() {
        return null;
    }

    public String getMaskImage() {
        return Util.blankIfNull(expandKey(ATTR_MASK_IMAGE));
    }

    public String getUserImage() {
        return Util.blankIfNull(expandKey(ATTR_USER_IMAGE));
    }
}

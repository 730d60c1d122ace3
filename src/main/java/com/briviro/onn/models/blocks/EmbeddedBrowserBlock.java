/*
 * Block model for an embedded browser whose markup comes from the expanded markup attribute, blank
 * when unset; it takes no settings.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.util.Util;

public class EmbeddedBrowserBlock extends Block {
    protected static final String ATTR_MARKUP = "markup";

    public String getType() {
        return "embeddedBrowser";
    }

    public Class getSettingClass() {
        return null;
    }

    public String getMarkUp() {
        return Util.blankIfNull(expandKey(ATTR_MARKUP));
    }
}

/*
 * Shared caption handling for gallery-style blocks: typed getters for caption text, position, font
 * and background colour, plus the dataSource attribute added to the collected data source paths.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.models.other.FontSpec;
import com.briviro.onn.util.Util;

import java.util.ArrayList;

public abstract class AbstractGalleryBlock extends Block {
    @Override
    public Class getSettingClass() {
        return null;
    }

    /**
     * Checks the raw caption, not the expanded one, so a template that expands to empty still
     * counts as a caption; a caption position of "None" turns captions off.
     */
    public boolean hasCaptions() {
        String caption = mAttributesMap.get(ATTR_CAPTION);
        return !(caption == null || caption.length() == 0) && !CAPTION_POS_NONE.equals(getCaptionPosition());
    }

    public String getCaption() {
        return Util.blankIfNull(expandKey(ATTR_CAPTION));
    }

    public String getCaptionPosition() {
        return Util.blankIfNull(expandKey(ATTR_CAPTION_POSITION));
    }

    public FontSpec getCaptionFontSpec() {
        FontSpec specs = null;
        String font = expandKey(ATTR_CAPTION_FONT);
        if (font != null) {
            specs = new FontSpec(font);
        }
        return specs;
    }

    public int getCaptionBackgroundColor() {
        return Util.parseColor(expandKey(ATTR_CAPTION_BACKGROUND_COLOR));
    }

    public boolean tapToHideShowCaption() {
        return Util.getBool(expandKey("tapToHideShowCaption"));
    }

    /**
     * The raw, unexpanded dataSource value is appended after the template references that Block
     * collects.
     */
    public ArrayList<String> getDataSourcePaths() {
        ArrayList<String> dataSourcePaths = super.getDataSourcePaths();
        dataSourcePaths.add(mAttributesMap.get(ATTR_DATA_SOURCE));
        return dataSourcePaths;
    }
}

/*
 * Block model for a date bar: how many past and future days to offer, a title font and a
 * dictionary key, read from expanded attributes, with a fixed default height.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.AppResource;
import com.briviro.onn.models.other.FontSpec;
import com.briviro.onn.util.Util;

public class DateBarBlock extends Block {
    protected static final String ATTR_DICTIONARY_KEY = "dictionaryKey";
    protected static final String ATTR_MAXIMUM_FUTURE_DAYS = "maximumFutureDays";
    protected static final String ATTR_MAXIMUM_PAST_DAYS = "maximumPastDays";
    protected static final String ATTR_TITLE_FONT = "titleFont";

    public String getType() {
        return "dateBar";
    }

    public Class getSettingClass() {
        return null;
    }

    /**
     * Default is 44 units, scaled, overriding Block's 100.
     */
    public int getDefaultHeight() {
        return AppResource.getInstance().getScaledDimension(44);
    }

    /**
     * Zero when missing or invalid, as is the future-days count.
     */
    public int getMaximumPastDays() {
        return Util.zeroIfNotValid(expandKey(ATTR_MAXIMUM_PAST_DAYS));
    }

    public int getMaximumFutureDays() {
        return Util.zeroIfNotValid(expandKey(ATTR_MAXIMUM_FUTURE_DAYS));
    }

    /**
     * Null when no title font is set, rather than a default FontSpec.
     */
    public FontSpec getTitleFontSpec() {
        FontSpec specs = null;
        String font = expandKey(ATTR_TITLE_FONT);
        if (font != null) {
            specs = new FontSpec(font);
        }
        return specs;
    }

    /**
     * Not blanked, so null can reach the caller.
     */
    public String getDictionaryKey() {
        return expandKey(ATTR_DICTIONARY_KEY);
    }
}

/*
 * Block model for a row of buttons, with margins, spacing and a vibrate flag read from expanded
 * attributes, and ButtonRowSetting entries for the buttons.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.AppResource;
import com.briviro.onn.models.other.settings.ButtonRowSetting;
import com.briviro.onn.util.Util;

public class ButtonRowBlock extends Block {
    protected static final String ATTR_BUTTON_SPACING = "buttonSpacing";
    protected static final String ATTR_HORIZONTAL_MARGIN = "horizontalMargin";
    protected static final String ATTR_VERTICAL_MARGIN = "verticalMargin";
    protected static final String ATTR_VIBRATE_ON_SELECT = "vibrateOnSelect";

    public String getType() {
        return "buttonRow";
    }

    public Class getSettingClass() {
        return ButtonRowSetting.class;
    }

    /**
     * Default is 44 units, scaled, instead of Block's 100.
     */
    public int getDefaultHeight() {
        return AppResource.getInstance().getScaledDimension(44);
    }

    /**
     * Margins are returned as raw numbers, unscaled, and zero when missing or invalid.
     */
    public int getVerticalMargin() {
        return Util.zeroIfNotValid(expandKey(ATTR_VERTICAL_MARGIN));
    }

    public int getHorizontalMargin() {
        return Util.zeroIfNotValid(expandKey(ATTR_HORIZONTAL_MARGIN));
    }

    /**
     * "Even" in any letter case gives -1 as a marker for even spacing; anything else is parsed as
     * a number, zero when invalid.
     */
    public int getButtonSpacing() {
        String spec = expandKey(ATTR_BUTTON_SPACING);
        return spec != null && "Even".equalsIgnoreCase(spec)
                ? -1
                : Util.zeroIfNotValid(spec);
    }

    public boolean vibrateOnSelect() {
        return Util.getBool(expandKey(ATTR_VIBRATE_ON_SELECT));
    }
}

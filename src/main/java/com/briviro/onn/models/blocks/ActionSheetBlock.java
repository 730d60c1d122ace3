/*
 * Block model for an action sheet, exposing a title, prompt and cancel-button flag from expanded
 * attributes and accepting ActionSheetSetting entries.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.models.other.settings.ActionSheetSetting;
import com.briviro.onn.util.Util;

public class ActionSheetBlock extends Block {
    public String getType() {
        return "actionSheet";
    }

    public Class getSettingClass() {
        return ActionSheetSetting.class;
    }

    public boolean hasCancelButton() {
        return Util.getBool(expandKey("cancelButton"));
    }

    /**
     * Blank rather than null when unset.
     */
    public String getTitle() {
        return Util.blankIfNull(expandKey("title"));
    }

    public String getPrompt() {
        return Util.blankIfNull(expandKey("prompt"));
    }
}

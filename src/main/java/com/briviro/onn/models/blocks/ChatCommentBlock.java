/*
 * Block model for a chat comment entry: event code, user name, picture, comment key and whether to
 * show the keyboard, read from expanded attributes with null strings turned into blanks.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.util.Util;

public class ChatCommentBlock extends Block {
    protected static final String ATTR_COMMENT_KEY = "commentKey";
    protected static final String ATTR_PICTURE = "picture";
    protected static final String ATTR_SHOW_KEYBOARD = "showKeyboard";
    protected static final String ATTR_USERNAME = "username";

    public String getType() {
        return "chatComment";
    }

    public Class getSettingClass() {
        return null;
    }

    /**
     * Uses the literal key "eventCode", the same key ChatDisplayBlock reads.
     */
    public String getEventCode() {
        return Util.blankIfNull(expandKey("eventCode"));
    }

    public String getUserName() {
        return Util.blankIfNull(expandKey(ATTR_USERNAME));
    }

    public String getPicture() {
        return Util.blankIfNull(expandKey(ATTR_PICTURE));
    }

    public boolean showsKeyboard() {
        return Util.getBool(expandKey(ATTR_SHOW_KEYBOARD));
    }

    public String getCommentKey() {
        return Util.blankIfNull(expandKey(ATTR_COMMENT_KEY));
    }
}

/*
 * Block model for a chat display: event code, chat type, a maximum comment count with a default,
 * title and comment fonts and a scaled image width, all read from expanded attributes.
 */
package com.briviro.onn.models.blocks;

import com.briviro.onn.AppResource;
import com.briviro.onn.models.other.FontSpec;
import com.briviro.onn.util.Util;

public class ChatDisplayBlock extends Block {
    protected static final String ATTR_CHAT_TYPE = "chatType";
    protected static final String ATTR_COMMENT_FONT = "commentFont";
    protected static final String ATTR_IMAGE_WIDTH = "imageWidth";
    protected static final String ATTR_MAXIMUM_COMMENTS = "maximumComments";
    protected static final String ATTR_TITLE_FONT = "titleFont";
    private static final int DEFAULT_MAXIMUM_COMMENTS = 100;

    public String getType() {
        return "chatDisplay";
    }

    public Class getSettingClass() {
        return null;
    }

    public String getEventCode() {
        return Util.blankIfNull(expandKey("eventCode"));
    }

    public String getChatType() {
        return Util.blankIfNull(expandKey(ATTR_CHAT_TYPE));
    }

    /**
     * A missing value, or one that yields zero or less, falls back to DEFAULT_MAXIMUM_COMMENTS
     * (100).
     */
    public int getMaximumComments() {
        // Example: "25" gives 25, while "0" or a non-numeric value gives 100.
        int maximum = Util.zeroIfNotValid(expandKey(ATTR_MAXIMUM_COMMENTS));
        return maximum > 0 ? maximum : DEFAULT_MAXIMUM_COMMENTS;
    }

    /**
     * Null when the titleFont value expands to null, so callers need their own fallback font;
     * getCommentFontSpec behaves the same way.
     */
    public FontSpec getTitleFontSpec() {
        FontSpec specs = null;
        String font = expandKey(ATTR_TITLE_FONT);
        if (font != null) {
            specs = new FontSpec(font);
        }
        return specs;
    }

    public FontSpec getCommentFontSpec() {
        FontSpec specs = null;
        String font = expandKey(ATTR_COMMENT_FONT);
        if (font != null) {
            specs = new FontSpec(font);
        }
        return specs;
    }

    /**
     * An invalid width counts as 0 before scaling through AppResource.
     */
    public int getImageWidth() {
        return AppResource.getInstance().getScaledDimension(
                Util.zeroIfNotValid(expandKey(ATTR_IMAGE_WIDTH)));
    }
}

/*
 * Block registered as "empty" with no settings and only the behaviour inherited from Block.
 */
package com.briviro.onn.models.blocks;

public class EmptyBlock extends Block {
    public String getType() {
        return "empty";
    }

    public Class getSettingClass() {
        return null;
    }
}

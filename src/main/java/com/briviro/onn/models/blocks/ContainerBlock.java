/*
 * Block model that points at another block by id through its expanded block attribute, returned as
 * is and possibly null.
 */
package com.briviro.onn.models.blocks;

public class ContainerBlock extends Block {
    protected static final String ATTR_BLOCK = "block";

    public String getType() {
        return "container";
    }

    public Class getSettingClass() {
        return null;
    }

    public String getContainedBlockId() {
        return expandKey(ATTR_BLOCK);
    }
}

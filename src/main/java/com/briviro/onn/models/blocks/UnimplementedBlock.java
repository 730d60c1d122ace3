package com.briviro.onn.models.blocks;

/**
 * Stands in for a block whose type this build does not implement, so the view still shows.
 */
public class UnimplementedBlock extends Block {
    public String getType() {
        return "unimplemented";
    }

    public Class getSettingClass() {
        return null;
    }
}

/*
 * Reuses every ActionSheetBlock getter and its setting class, registering under its own type
 * "dialog".
 */
package com.briviro.onn.models.blocks;

public class DialogBlock extends ActionSheetBlock {
    public String getType() {
        return "dialog";
    }
}

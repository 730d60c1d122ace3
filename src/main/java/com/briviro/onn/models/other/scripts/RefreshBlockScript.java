/*
 * Asks the hosting activity to refresh one block, named by the template-expanded "block"
 * attribute, and always reports success.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.util.Util;

public class RefreshBlockScript extends Script {

    public String getType() {
        return BLOCK_REFRESH;
    }

    @Override
    public boolean exec(Activity context) {

        ((AppViewControllerActivity) context).refreshBlock(getBlockId());

        return true;
    }

    /**
     * A missing "block" attribute becomes the empty string, not null.
     */
    private String getBlockId() {
        return Util.blankIfNull(expandKey("block"));
    }

}

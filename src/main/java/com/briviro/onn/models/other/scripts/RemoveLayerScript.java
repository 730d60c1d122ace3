/*
 * Removes one layer, named by the template-expanded "view" attribute, from the hosting activity
 * and always reports success.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppViewControllerActivity;

public class RemoveLayerScript extends Script {

    public String getType() {
        return LAYER_REMOVE;
    }

    @Override
    public boolean exec(Activity context) {

        ((AppViewControllerActivity) context).removeLayer(getViewId());

        return true;
    }

    /**
     * Unlike the block id in RefreshBlockScript, this value is not passed through blankIfNull.
     */
    private String getViewId() {
        return expandKey("view");
    }

}

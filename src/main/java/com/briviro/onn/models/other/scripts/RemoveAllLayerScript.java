/*
 * Removes every layer from the hosting view and always reports success; exec casts the activity,
 * so it must be an AppViewControllerActivity.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppViewControllerActivity;

public class RemoveAllLayerScript extends Script {

    public String getType() {
        return LAYER_REMOVE_ALL;
    }

    @Override
    public boolean exec(Activity context) {

        ((AppViewControllerActivity) context).removeAllLayers();

        return true;
    }

}

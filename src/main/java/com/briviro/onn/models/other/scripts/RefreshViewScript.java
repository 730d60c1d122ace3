/*
 * Refreshes the whole hosting view and always reports success; exec casts the activity, so it must
 * be an AppViewControllerActivity.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppViewControllerActivity;

public class RefreshViewScript extends Script {

    public String getType() {
        return VIEW_REFRESH;
    }

    @Override
    public boolean exec(Activity context) {

        ((AppViewControllerActivity) context).refresh();

        return true;
    }

}

/*
 * Persists the dictionary preference named by the raw "key" attribute through DictMgr, always
 * reporting success. A missing key is passed as the empty string.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.util.Util;

public class SavePreferenceScript extends Script {

    public String getType() {
        return PREF_SAVE;
    }

    @Override
    public boolean exec(Activity context) {
        DictMgr.getInstance().savePreferenceForKey(getKey());

        return true;
    }

    private String getKey() {
        return Util.blankIfNull(attributesMap.get("key"));
    }

}

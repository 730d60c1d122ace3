/*
 * Runs a script built from a key-value dictionary, logging any exception with its stack trace
 * instead of letting it reach the caller.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.util.Log;

import com.briviro.onn.managers.LogMgr;

import java.util.HashMap;

public final class ESCustomHooks {

	public static final class TemplateExpander {

	}

	public static final class TemplateFormatter {

	}

	public static void runScript(Activity context, HashMap<String, String> dict) {
		try {
			// The exec result is discarded.
			Script.getScriptWithDict(dict).exec(context);
		} catch (Exception e) {
			LogMgr.error(ESCustomHooks.class.getSimpleName(), Log.getStackTraceString(e));
		}
	}
}

package com.briviro.onn.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.briviro.onn.AppResource;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's dictionary of values ([[dict:key]]). Values saved with savePreferenceForKey are kept
 * in SharedPreferences and loaded again at the next start.
 */
public class DictMgr {
	private static final String PREFS_NAME = "dict";
	private static DictMgr sInstance;
	private final HashMap<String, String> mDict = new HashMap<String, String>();

	private DictMgr() {
		Map<String, ?> saved = getPreferences().getAll();
		for (String key : saved.keySet()) {
			mDict.put(key, String.valueOf(saved.get(key)));
		}
		mDict.put("_os", "Android " + Build.VERSION.RELEASE);
	}

	public static synchronized DictMgr getInstance() {
		if (sInstance == null) {
			sInstance = new DictMgr();
		}
		return sInstance;
	}

	/**
	 * Drops the loaded dictionary, so the next getInstance loads it again (a new start).
	 */
	public static synchronized void reset() {
		sInstance = null;
	}

	public synchronized String getDictValue(String key) {
		return mDict.get(key);
	}

	public synchronized void setDictValue(String key, String value) {
		mDict.put(key, value);
	}

	public synchronized void removeDictValueForKey(String key) {
		mDict.remove(key);
	}

	/**
	 * Keeps the key's current value for later starts; an unset value is forgotten.
	 */
	public synchronized void savePreferenceForKey(String key) {
		SharedPreferences.Editor editor = getPreferences().edit();
		String value = mDict.get(key);
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}

	private static SharedPreferences getPreferences() {
		return AppResource.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}

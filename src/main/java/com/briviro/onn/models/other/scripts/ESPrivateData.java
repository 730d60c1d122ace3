/*
 * Holds service credential values as character arrays, each ending with a '\0' character, and a
 * lookup table from image names to file names that is filled once when the class loads.
 */
package com.briviro.onn.models.other.scripts;

import java.util.HashMap;

public final class ESPrivateData {

	public static final char [] ESFacebookApiKey = {
		'F', 'B', '_', 'A', 'P', 'I', '_', 'K', 'E', 'Y', '\0'
	};

	public static final char [] ESFacebookAppSecret = {
		'F', 'B', '_', 'A', 'P', 'P', '_', 'S', 'E', 'C', 'R', 'E', 'T', '\0'
	};

	public static final char [] ESTwitterConsumerKey = {
		'\0'
	};

	public static final char [] ESTwitterConsumerSecret = {
		'\0'
	};

	public static final char [] ESTwitPicApiKey = {
		'\0'
	};

	public static final char [] ESBitlyApiKey = {
		'\0'
	};

	public static final char [] ESBitlyLogin = {
		'\0'
	};

	/**
	 * Keys are image names and values are the file names that replace them; the static block below
	 * fills it.
	 */
	public static final HashMap<String, String> ImageNameToFileNameMap = new HashMap<String, String>();

	static {
		// Maps image names to their renamed file names
		ImageNameToFileNameMap.put("onn_arrow.png", "mf_405_5309.png");
	}
}

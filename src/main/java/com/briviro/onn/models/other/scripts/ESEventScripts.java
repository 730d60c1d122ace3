/*
 * Resolves an event-handler name to an ordered list of Script steps, each step built from a
 * string-to-string map of action settings. getEventScript takes a method name, finds the public
 * static method of that name on this class by reflection and invokes it, so the method names
 * themselves act as the lookup table, and renaming one changes which name resolves. Each builder
 * makes a new list, fills one HashMap per step with an "action" key plus that action's parameters,
 * converts each map with Script.getScriptWithDict and appends the result through addIfNotNull, so
 * list order is the order of those calls. Builders share state only through named dictionary keys:
 * blockList16263Tap stores v_video_* values with dict_add, and the action-sheet 16341 handlers
 * read the same names back through [[dict:...]] placeholders.
 */
package com.briviro.onn.models.other.scripts;

import com.briviro.onn.managers.LogMgr;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declares no fields, so each call rebuilds its maps and lists from literals and nothing carries
 * over between calls; callers may change a returned list without affecting later calls.
 */
public final class ESEventScripts {

	// Looks up the public static no-argument method with the given name and returns its script list.
	public static ArrayList<Script> getEventScript(String methodName) throws Exception {
		try {
			Class<?> classObj = ESEventScripts.class;
			if (classObj != null) {
				// getMethod searches only public methods and matches the name with an empty
				// parameter list, so neither the private addIfNotNull nor getEventScript itself,
				// which takes a String, can be reached. An unknown name makes getMethod throw
				// NoSuchMethodException, which the catch below logs and rethrows. Public methods
				// inherited from Object, such as toString, are found by name, but they are
				// instance methods.
				Method method = classObj.getMethod(methodName);
				if (method != null) {
					// invoke(null) works only for static methods; naming an instance method fails
					// here and ends in the catch. An exception thrown inside a builder reaches
					// this point wrapped in InvocationTargetException, not as its original type.
					// Because of erasure, the runtime cast checks only that the result is an
					// ArrayList, not the type of its elements.
					@SuppressWarnings("unchecked")
					ArrayList<Script> scripts = (ArrayList<Script>)method.invoke(null);
					return scripts;
				}
			}
		} catch (Exception ex) {
			// Each failure, whether lookup, access or an exception from the builder, is logged
			// under the simple class name and then rethrown as the same object, so callers still
			// have to handle it and nothing is swallowed.
			LogMgr.error(ESEventScripts.class.getSimpleName(), ex);
			throw ex;
		}
		return null;
	}
	
	/**
	 * Drops a null result from Script.getScriptWithDict, so a returned list never holds null
	 * entries. As a result a list can be shorter than the number of maps its builder created, or
	 * even empty, and the steps that remain keep their relative order.
	 */
	private static void addIfNotNull(ArrayList<Script> list, Script script) {
		if (script != null) {
			list.add(script);
		}
	}
	
	/**
	 * Three steps, in order: store "1" under Selected_Tab, filter the /712/item feed on its
	 * selector field, then change to view 2718 with no transition and empty history.
	 * blockTabs0Tap0 builds the same entries as a separate copy, so editing one of the two leaves
	 * the other as it was.
	 */
	public final static ArrayList<Script> appSwitch0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		// Each map in this class carries condition, when_value_1 and when_value_2, and all three
		// are empty strings throughout. The order of put calls inside a HashMap has no effect on
		// its contents, so the key order differing from one builder to the next changes nothing.
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "dict_add");
		dic1.put("value", "1");
		dic1.put("condition", "");
		dic1.put("key", "Selected_Tab");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		// The criteria value is the text =\"recent\": an equals sign followed by a word in double
		// quotes, with the quotes part of the string. The other selector filters on /712/item use
		// the same form with a different word.
		dic2.put("criteria", "=\"recent\"");
		dic2.put("when_value_1", "");
		dic2.put("action", "db_filter");
		// replacement is "1" on each /712/item and /694/item filter in this class. The /535/item
		// filter in blockList16327Tap leaves the key out entirely rather than setting it empty.
		dic2.put("replacement", "1");
		dic2.put("condition", "");
		dic2.put("field", "/712/item/selector");
		dic2.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("duration", "");
		dic3.put("transition", "none");
		// history is empty here. Other view changes set it to "push", or to "clear" as in
		// blockTabBar16260Select0, and the value is passed on exactly as written.
		dic3.put("history", "");
		dic3.put("view", "2718");
		dic3.put("when_value_1", "");
		dic3.put("when_value_2", "");
		dic3.put("action", "view_change");
		dic3.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		return scripts;
	}
	
	/**
	 * Two steps: filter /712/item on "popular", then change to view 2695. Unlike appSwitch0 it has
	 * no dict_add step for Selected_Tab, so the list starts with the filter. blockTabs0Tap1 holds
	 * the same entries.
	 */
	public final static ArrayList<Script> appSwitch1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("criteria", "=\"popular\"");
		dic1.put("action", "db_filter");
		dic1.put("condition", "");
		dic1.put("field", "/712/item/selector");
		dic1.put("when_value_1", "");
		dic1.put("replacement", "1");
		dic1.put("when_value_2", "");
		dic1.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("view", "2695");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("transition", "none");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("history", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * A single view_change to view 2692 with no transition and empty history, with no filter or
	 * dictionary step before it. It matches blockTabs0Tap2 entry for entry.
	 */
	public final static ArrayList<Script> appSwitch2() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("view", "2692");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("transition", "none");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("history", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A single view_change to view 2691 with no transition and empty history. It matches
	 * blockTabs0Tap3 and differs from appSwitch2 only in the view number.
	 */
	public final static ArrayList<Script> appSwitch3() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("view", "2691");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("transition", "none");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("history", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Three steps: store a title string under v_Title, filter /712/item on "picks", then change to
	 * view 2718. That is the same view appSwitch0 targets, reached here with a different filter
	 * criterion and with no Selected_Tab write.
	 */
	public final static ArrayList<Script> appLaunch() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		// The value is a plain literal with no [[...]] placeholder, unlike most dictionary values
		// written elsewhere in this class.
		dic1.put("value", "The Onion");
		dic1.put("when_value_1", "");
		dic1.put("action", "dict_add");
		dic1.put("condition", "");
		dic1.put("key", "v_Title");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("criteria", "=\"picks\"");
		dic2.put("action", "db_filter");
		dic2.put("condition", "");
		dic2.put("field", "/712/item/selector");
		dic2.put("when_value_1", "");
		dic2.put("when_value_2", "");
		dic2.put("replacement", "1");
		dic2.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("when_value_2", "");
		dic3.put("view", "2718");
		dic3.put("when_value_1", "");
		dic3.put("action", "view_change");
		dic3.put("transition", "none");
		dic3.put("condition", "");
		dic3.put("duration", "");
		dic3.put("history", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		return scripts;
	}
	
	/**
	 * One view_change to view 2725 using transition pushRight and history "push", whereas the
	 * tab-switch builders above leave history empty and use no transition.
	 */
	public final static ArrayList<Script> customAbout() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushRight");
		dic1.put("when_value_2", "");
		dic1.put("view", "2725");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * One email step with a fixed subject, recipient and body. block and filename are present but
	 * empty. The body contains [[sys:version]] and [[dict:_os]] placeholders as literal text, and
	 * no substitution happens in this class.
	 */
	public final static ArrayList<Script> customEmailadvertising() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "email");
		// Line breaks are written as \n escapes in the Java literal, so the map value holds real
		// newline characters between paragraphs.
		dic1.put("body", "Hi,\n\nI'm interesting in seeing about advertising opportunities with The Onion.\n\n<insert your contact information here>\n\nThanks,\n<your name again>\n\nbtw:\n\nThe App I'm using  is ONN Version # [[sys:version]] on an [[dict:_os]] device.");
		dic1.put("block", "");
		dic1.put("when_value_1", "");
		dic1.put("condition", "");
		dic1.put("filename", "");
		dic1.put("subject", "Advertising Inquiry");
		dic1.put("to", "ads@publisher.example");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Same email shape as customEmailadvertising, with the same two placeholders in the body. Only
	 * the body wording, the subject and the recipient differ.
	 */
	public final static ArrayList<Script> customEmailbug() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "email");
		dic1.put("body", "Hi,\n\nI just found the following bug in your ONN Android App and wanted to share.\n\n<insert details of the bug here>\n\nAnd my device information is below.\n\nThanks,\n<yourname>\n\n---------------------------------\n\nThe ONN App Version is [[sys:version]] running on an [[dict:_os]] device.");
		dic1.put("block", "");
		dic1.put("when_value_1", "");
		dic1.put("condition", "");
		dic1.put("filename", "");
		dic1.put("subject", "Bug Report");
		dic1.put("to", "bugs@publisher.example");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * The third email builder with the same keys and placeholders as customEmailadvertising. Only
	 * body, subject and recipient differ, and the subject here is a long fixed sentence.
	 */
	public final static ArrayList<Script> customEmailfeature() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "email");
		dic1.put("body", "Hi there,\n\nI think it would be great if the Onion News Network Android App would \n\n<insert your thoughts here>\n\nThanks,\n<your name here>\n\nbtw: \n\nThe ONN Version I'm using  is [[sys:version]] on an [[dict:_os]] device.");
		dic1.put("block", "");
		dic1.put("when_value_1", "");
		dic1.put("condition", "");
		dic1.put("filename", "");
		dic1.put("subject", "It would be great if the Onion News Network Android App Would..");
		dic1.put("to", "features@publisher.example");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * An email step whose "to" value is the empty string, unlike the three preceding email
	 * builders, which each fill it. Its body holds no [[...]] placeholders, so the text goes out
	 * as written.
	 */
	public final static ArrayList<Script> customEmailshare() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "email");
		dic1.put("body", "Someone who cares deeply for you has shared The Onion News Network's Android Application with you. You can download the app for free from http://www.publisher.example/r/app");
		dic1.put("block", "");
		dic1.put("when_value_1", "");
		dic1.put("condition", "");
		dic1.put("filename", "");
		dic1.put("subject", "Introducing The Onion News Network's Android App");
		dic1.put("to", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * One facebook_post step with a fixed prompt, description, link text and link URL, and an
	 * empty imageUrl. Every value is literal text, whereas blockButtonRow16328Tap0 fills the same
	 * keys from [[ds:...]] placeholders.
	 */
	public final static ArrayList<Script> customFacebookshare() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "");
		dic1.put("description", "Check out the latest Android App from America's Finest News Source.");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "http://www.publisher.example/r/app");
		dic1.put("condition", "");
		dic1.put("prompt", "Share The ONN App with your Friends");
		dic1.put("linkText", "Download the Onion News Network's Android App");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * One url_get step carrying a single url value. It has no transition, history or view keys,
	 * only the action, the url and the shared empty condition keys.
	 */
	public final static ArrayList<Script> customTos() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "url_get");
		dic1.put("when_value_1", "");
		dic1.put("condition", "");
		dic1.put("url", "http://www.publisher.example/privac");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Same three steps as appSwitch0: Selected_Tab "1", the "recent" selector filter, then view
	 * 2718 with empty history. Only the put order inside the maps differs, which a HashMap
	 * ignores.
	 */
	public final static ArrayList<Script> blockTabs0Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("value", "1");
		dic1.put("when_value_1", "");
		dic1.put("action", "dict_add");
		dic1.put("condition", "");
		dic1.put("key", "Selected_Tab");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("criteria", "=\"recent\"");
		dic2.put("when_value_1", "");
		dic2.put("action", "db_filter");
		dic2.put("replacement", "1");
		dic2.put("condition", "");
		dic2.put("field", "/712/item/selector");
		dic2.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("when_value_2", "");
		dic3.put("view", "2718");
		dic3.put("when_value_1", "");
		dic3.put("action", "view_change");
		dic3.put("transition", "none");
		dic3.put("condition", "");
		dic3.put("duration", "");
		dic3.put("history", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		return scripts;
	}
	
	/**
	 * Same two steps as appSwitch1: the "popular" filter followed by view 2695. There is no
	 * Selected_Tab write.
	 */
	public final static ArrayList<Script> blockTabs0Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("criteria", "=\"popular\"");
		dic1.put("action", "db_filter");
		dic1.put("condition", "");
		dic1.put("field", "/712/item/selector");
		dic1.put("when_value_1", "");
		dic1.put("replacement", "1");
		dic1.put("when_value_2", "");
		dic1.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("view", "2695");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("transition", "none");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("history", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Same single step as appSwitch2, a view_change to 2692 with no transition.
	 */
	public final static ArrayList<Script> blockTabs0Tap2() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("view", "2692");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("transition", "none");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("history", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Same single step as appSwitch3, a view_change to 2691 with no transition.
	 */
	public final static ArrayList<Script> blockTabs0Tap3() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("view", "2691");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("transition", "none");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("history", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * The view value is the word "back" rather than a numeric id, with transition slideLeft. The
	 * map has no history key at all, unlike the numeric-view changes in this class, which each
	 * include one.
	 */
	public final static ArrayList<Script> blockTitleBar16247TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "slideLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A block_refresh on block 16263 with no transition. The same number appears in the handler
	 * name blockList16263Tap, and block is the key that carries it.
	 */
	public final static ArrayList<Script> blockTitleBar16247TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "block_refresh");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "none");
		dic1.put("block", "16263");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A pre_hook step that names class "ONN" and method "exitPopup" as plain strings. This class
	 * only passes them on, and blockTitleBar16273TapLeft builds the identical map.
	 */
	public final static ArrayList<Script> blockTitleBar16248TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("class", "ONN");
		dic1.put("method", "exitPopup");
		dic1.put("condition", "");
		dic1.put("action", "pre_hook");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A block_refresh on block 16430. blockTitleBar16269TapRight, blockTitleBar16276TapRight and
	 * blockTitleBar16320TapRight build the same map.
	 */
	public final static ArrayList<Script> blockTitleBar16248TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "block_refresh");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "none");
		dic1.put("block", "16430");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with slideLeft, identical to blockTitleBar16247TapLeft and
	 * blockTitleBar16269TapLeft.
	 */
	public final static ArrayList<Script> blockTitleBar16251TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "slideLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change that differs from the slideLeft variants only in using transition pushLeft.
	 * Most of the later title-bar left taps use this same pushLeft form.
	 */
	public final static ArrayList<Script> blockTitleBar16256TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Selected_Tab "1", the "recent" filter, then view 2718 with history "clear". The history
	 * value is the only difference from blockTabs0Tap0, which leaves it empty.
	 */
	public final static ArrayList<Script> blockTabBar16260Select0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("value", "1");
		dic1.put("when_value_1", "");
		dic1.put("action", "dict_add");
		dic1.put("condition", "");
		dic1.put("key", "Selected_Tab");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("criteria", "=\"recent\"");
		dic2.put("action", "db_filter");
		dic2.put("condition", "");
		dic2.put("field", "/712/item/selector");
		dic2.put("when_value_1", "");
		dic2.put("replacement", "1");
		dic2.put("when_value_2", "");
		dic2.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("when_value_2", "");
		dic3.put("history", "clear");
		dic3.put("when_value_1", "");
		dic3.put("action", "view_change");
		dic3.put("condition", "");
		dic3.put("duration", "");
		dic3.put("transition", "none");
		dic3.put("view", "2718");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		return scripts;
	}
	
	/**
	 * Writes Selected_Tab "2", yet its filter and view steps match Select0 exactly ("recent", view
	 * 2718, history "clear"), so the two builders differ only in the stored number.
	 */
	public final static ArrayList<Script> blockTabBar16260Select1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("value", "2");
		dic1.put("when_value_1", "");
		dic1.put("action", "dict_add");
		dic1.put("condition", "");
		dic1.put("key", "Selected_Tab");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("criteria", "=\"recent\"");
		dic2.put("action", "db_filter");
		dic2.put("condition", "");
		dic2.put("field", "/712/item/selector");
		dic2.put("when_value_1", "");
		dic2.put("replacement", "1");
		dic2.put("when_value_2", "");
		dic2.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("when_value_2", "");
		dic3.put("history", "clear");
		dic3.put("when_value_1", "");
		dic3.put("action", "view_change");
		dic3.put("condition", "");
		dic3.put("duration", "");
		dic3.put("transition", "none");
		dic3.put("view", "2718");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		return scripts;
	}
	
	/**
	 * Writes Selected_Tab "3", then pushes view 2696 with history "push". It contains no db_filter
	 * step, so the list has two entries, not three.
	 */
	public final static ArrayList<Script> blockTabBar16260Select2() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("value", "3");
		dic1.put("when_value_1", "");
		dic1.put("action", "dict_add");
		dic1.put("condition", "");
		dic1.put("key", "Selected_Tab");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("history", "push");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("transition", "none");
		dic2.put("view", "2696");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Writes Selected_Tab "4", filters /712/item on "htc", then changes to view 2702 with empty
	 * history. blockButtonRow16306Tap0 also targets view 2702, but after an "onn_Shows" filter and
	 * with push history.
	 */
	public final static ArrayList<Script> blockImage16261Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("value", "4");
		dic1.put("when_value_1", "");
		dic1.put("action", "dict_add");
		dic1.put("condition", "");
		dic1.put("key", "Selected_Tab");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("criteria", "=\"htc\"");
		dic2.put("when_value_1", "");
		dic2.put("action", "db_filter");
		dic2.put("replacement", "1");
		dic2.put("condition", "");
		dic2.put("field", "/712/item/selector");
		dic2.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("when_value_2", "");
		dic3.put("view", "2702");
		dic3.put("when_value_1", "");
		dic3.put("action", "view_change");
		dic3.put("transition", "none");
		dic3.put("condition", "");
		dic3.put("duration", "");
		dic3.put("history", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		return scripts;
	}
	
	/**
	 * Copies five fields of the current Recent Videos item into dictionary keys, shows view 2703
	 * with fade and push history, then adds view 2705 as a layer. blockActionSheet16341Tap0 and
	 * Tap1 read v_video_title, v_video_online_link, v_video_thumb and v_video_desc back through
	 * [[dict:...]] placeholders, so renaming a key here also needs the same rename there. The five
	 * dict_add steps come before the view change in the list.
	 */
	public final static ArrayList<Script> blockList16263Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		// The [[ds:...]] text goes into the map unchanged; this method does not resolve it.
		dic1.put("value", "[[ds:/Recent Videos/item/thumbnail]]");
		dic1.put("when_value_1", "");
		dic1.put("action", "dict_add");
		dic1.put("condition", "");
		dic1.put("key", "v_video_thumb");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("value", "[[ds:/Recent Videos/item/description]]");
		dic2.put("when_value_1", "");
		dic2.put("action", "dict_add");
		dic2.put("condition", "");
		dic2.put("key", "v_video_desc");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("when_value_2", "");
		// The item's video field is stored under v_video_link. blockButtonRow16337Tap1 plays the
		// same [[ds:/Recent Videos/item/video]] path directly rather than through this key.
		dic3.put("value", "[[ds:/Recent Videos/item/video]]");
		dic3.put("when_value_1", "");
		dic3.put("action", "dict_add");
		dic3.put("condition", "");
		dic3.put("key", "v_video_link");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		HashMap<String, String> dic4 = new HashMap<String, String>();
		dic4.put("when_value_2", "");
		dic4.put("value", "[[ds:/Recent Videos/item/title]]");
		dic4.put("when_value_1", "");
		dic4.put("action", "dict_add");
		dic4.put("condition", "");
		dic4.put("key", "v_video_title");

		addIfNotNull(scripts, Script.getScriptWithDict(dic4));
		
		HashMap<String, String> dic5 = new HashMap<String, String>();
		dic5.put("when_value_2", "");
		// The online link is taken from the item's guid field, not its video field. The email and
		// post action-sheet handlers use this key as the shared link.
		dic5.put("value", "[[ds:/Recent Videos/item/guid]]");
		dic5.put("when_value_1", "");
		dic5.put("action", "dict_add");
		dic5.put("condition", "");
		dic5.put("key", "v_video_online_link");

		addIfNotNull(scripts, Script.getScriptWithDict(dic5));
		
		HashMap<String, String> dic6 = new HashMap<String, String>();
		dic6.put("when_value_2", "");
		dic6.put("history", "push");
		dic6.put("when_value_1", "");
		dic6.put("action", "view_change");
		dic6.put("condition", "");
		dic6.put("duration", "");
		dic6.put("transition", "fade");
		dic6.put("view", "2703");

		// The view change is added before the layer_add, so layer 2705 follows view 2703 in list
		// order. blockFullScreenVideo16322TapRight adds the same layer 2705.
		addIfNotNull(scripts, Script.getScriptWithDict(dic6));
		
		HashMap<String, String> dic7 = new HashMap<String, String>();
		dic7.put("view", "2705");
		dic7.put("when_value_2", "");
		dic7.put("when_value_1", "");
		dic7.put("action", "layer_add");
		dic7.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic7));
		
		return scripts;
	}
	
	/**
	 * A single push to view 2713 with pushRight. The list-tap handlers from here through
	 * blockList16304Tap share this one-step form and differ only in the view number.
	 */
	public final static ArrayList<Script> blockList16267Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushRight");
		dic1.put("view", "2713");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with slideLeft and no history key, identical to blockTitleBar16247TapLeft.
	 */
	public final static ArrayList<Script> blockTitleBar16269TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "slideLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A block_refresh on block 16430 with no transition, the same map as
	 * blockTitleBar16248TapRight.
	 */
	public final static ArrayList<Script> blockTitleBar16269TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "block_refresh");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "none");
		dic1.put("block", "16430");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A single push to view 2715 with pushRight and history "push".
	 */
	public final static ArrayList<Script> blockList16271Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushRight");
		dic1.put("view", "2715");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * The same pre_hook map as blockTitleBar16248TapLeft: class "ONN", method "exitPopup", and no
	 * view or transition keys.
	 */
	public final static ArrayList<Script> blockTitleBar16273TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("class", "ONN");
		dic1.put("method", "exitPopup");
		dic1.put("condition", "");
		dic1.put("action", "pre_hook");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16276TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A block_refresh on 16430, the fourth title-bar right tap to build this map.
	 */
	public final static ArrayList<Script> blockTitleBar16276TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "block_refresh");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "none");
		dic1.put("block", "16430");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A single push to view 2712 with pushRight.
	 */
	public final static ArrayList<Script> blockList16278Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushRight");
		dic1.put("view", "2712");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16281TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A single push to view 2709 with pushRight.
	 */
	public final static ArrayList<Script> blockList16284Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushRight");
		dic1.put("view", "2709");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A single push to view 2708 with pushRight.
	 */
	public final static ArrayList<Script> blockList16288Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushRight");
		dic1.put("view", "2708");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A push to view 2698 that uses slideRight rather than the pushRight of the list taps.
	 * blockButtonRow16308Tap1 reaches the same view after filtering on "osn".
	 */
	public final static ArrayList<Script> blockImage16290Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "slideRight");
		dic1.put("view", "2698");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A single push to view 2710 with pushRight.
	 */
	public final static ArrayList<Script> blockList16295Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushRight");
		dic1.put("view", "2710");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A single push to view 2711 with pushRight.
	 */
	public final static ArrayList<Script> blockList16299Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushRight");
		dic1.put("view", "2711");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16301TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A single push to view 2707 with pushRight.
	 */
	public final static ArrayList<Script> blockList16304Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushRight");
		dic1.put("view", "2707");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Two steps: filter /712/item on "onn_Shows", then push view 2702 with pushRight. The
	 * button-row builders 16306 through 16309 all follow this pattern, with the filter first and
	 * the view change second, and differ only in the criterion word and the view number.
	 */
	public final static ArrayList<Script> blockButtonRow16306Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("criteria", "=\"onn_Shows\"");
		dic1.put("when_value_1", "");
		dic1.put("action", "db_filter");
		dic1.put("replacement", "1");
		dic1.put("condition", "");
		dic1.put("field", "/712/item/selector");
		dic1.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("history", "push");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("transition", "pushRight");
		dic2.put("view", "2702");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Filters /712/item on "today", then pushes view 2697 with pushRight.
	 */
	public final static ArrayList<Script> blockButtonRow16306Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("criteria", "=\"today\"");
		dic1.put("when_value_1", "");
		dic1.put("action", "db_filter");
		dic1.put("replacement", "1");
		dic1.put("condition", "");
		dic1.put("field", "/712/item/selector");
		dic1.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("history", "push");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("transition", "pushRight");
		dic2.put("view", "2697");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Filters /712/item on "itk", then pushes view 2700 with pushRight.
	 */
	public final static ArrayList<Script> blockButtonRow16308Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("criteria", "=\"itk\"");
		dic1.put("when_value_1", "");
		dic1.put("action", "db_filter");
		dic1.put("replacement", "1");
		dic1.put("condition", "");
		dic1.put("field", "/712/item/selector");
		dic1.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("history", "push");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("transition", "pushRight");
		dic2.put("view", "2700");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Filters /712/item on "osn", then pushes view 2698, the same view blockImage16290Tap opens
	 * with a slideRight transition.
	 */
	public final static ArrayList<Script> blockButtonRow16308Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("criteria", "=\"osn\"");
		dic1.put("when_value_1", "");
		dic1.put("action", "db_filter");
		dic1.put("replacement", "1");
		dic1.put("condition", "");
		dic1.put("field", "/712/item/selector");
		dic1.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("history", "push");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("transition", "pushRight");
		dic2.put("view", "2698");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Filters /712/item on "ospan", then pushes view 2699 with pushRight.
	 */
	public final static ArrayList<Script> blockButtonRow16309Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("criteria", "=\"ospan\"");
		dic1.put("when_value_1", "");
		dic1.put("action", "db_filter");
		dic1.put("replacement", "1");
		dic1.put("condition", "");
		dic1.put("field", "/712/item/selector");
		dic1.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("history", "push");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("transition", "pushRight");
		dic2.put("view", "2699");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Filters /712/item on "tech", then pushes view 2701 with pushRight.
	 */
	public final static ArrayList<Script> blockButtonRow16309Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("criteria", "=\"tech\"");
		dic1.put("when_value_1", "");
		dic1.put("action", "db_filter");
		dic1.put("replacement", "1");
		dic1.put("condition", "");
		dic1.put("field", "/712/item/selector");
		dic1.put("feed", "/712/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("history", "push");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("transition", "pushRight");
		dic2.put("view", "2701");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * A block_refresh on block 16430 with no transition.
	 */
	public final static ArrayList<Script> blockTitleBar16320TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "block_refresh");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "none");
		dic1.put("block", "16430");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Pushes view 2867 with a fade, then adds view 2868 as a layer. This is the same shape as the
	 * last two steps of blockList16263Tap but without the dict_add steps.
	 * blockFullScreenVideo17307Play removes layer 2868, and blockCarousel17369Tap adds it again.
	 */
	public final static ArrayList<Script> blockList16321Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "2867");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("view", "2868");
		dic2.put("when_value_2", "");
		dic2.put("when_value_1", "");
		dic2.put("action", "layer_add");
		dic2.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Changes to the numeric view 2723 with fade and empty history rather than going "back".
	 * blockFullScreenVideo16476Done and blockButtonRow16480Tap0 build the same map.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16322Done() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "2723");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Adds view 2704 as a layer. The TapLeft handlers for full-screen videos 16476 and 16567 add
	 * the same layer.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16322TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_add");
		dic1.put("condition", "");
		dic1.put("view", "2704");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Adds view 2705 as a layer, the same layer that blockList16263Tap adds and that
	 * blockList16327Tap and blockCarousel16423Tap remove.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16322TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_add");
		dic1.put("condition", "");
		dic1.put("view", "2705");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Filters /535/item on its guid field with an empty criteria string and no replacement key,
	 * removes layer 2705, then refreshes block 16313 with slideRight and block 16315 with fade.
	 * The maps are named dic1, dic4, dic2, dic3 but added in that textual order, so the layer
	 * removal is the second step. List order follows the addIfNotNull calls, not the variable
	 * numbers.
	 */
	public final static ArrayList<Script> blockList16327Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("criteria", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "db_filter");
		dic1.put("condition", "");
		dic1.put("field", "/535/item/guid");
		dic1.put("feed", "/535/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic4 = new HashMap<String, String>();
		dic4.put("view", "2705");
		dic4.put("when_value_2", "");
		dic4.put("when_value_1", "");
		dic4.put("action", "layer_remove");
		dic4.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic4));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("when_value_1", "");
		dic2.put("action", "block_refresh");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("transition", "slideRight");
		dic2.put("block", "16313");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("when_value_2", "");
		dic3.put("when_value_1", "");
		dic3.put("action", "block_refresh");
		dic3.put("condition", "");
		dic3.put("duration", "");
		dic3.put("transition", "fade");
		dic3.put("block", "16315");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		return scripts;
	}
	
	/**
	 * A facebook_post whose image, description, link and link text all come from [[ds:/All
	 * Shows/item/...]] placeholders, with a fixed prompt. blockButtonRow16467Tap0 builds the
	 * identical map.
	 */
	public final static ArrayList<Script> blockButtonRow16328Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "[[ds:/All Shows/item/thumbnail]]");
		dic1.put("description", "[[ds:/All Shows/item/description]]");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "[[ds:/All Shows/item/guid]]");
		dic1.put("condition", "");
		dic1.put("prompt", "Share with your friends!");
		dic1.put("linkText", "[[ds:/All Shows/item/title]]");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}

	/**
	 * Changes to view 2717 with fade and empty history, then starts a one-second view timer. The
	 * handlers named view2717TimerExpiration and view2717EmailWindowClosed carry the same view
	 * number. blockButtonRow16467Tap1 is the identical builder.
	 */
	public final static ArrayList<Script> blockButtonRow16328Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "2717");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		// The seconds value is the string "1", kept as text like each other value in these maps.
		dic2.put("seconds", "1");
		dic2.put("when_value_2", "");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_timer_start");
		dic2.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Filters /694/item on its q field, then pushes view 2723 with pushRight. Here the criteria is
	 * a [[dict:searchterm]] placeholder rather than a quoted literal. blockSearchBar16469Tap
	 * builds the same two maps.
	 */
	public final static ArrayList<Script> blockTextInput16331Done() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("criteria", "[[dict:searchterm]]");
		dic1.put("when_value_1", "");
		dic1.put("action", "db_filter");
		dic1.put("replacement", "1");
		dic1.put("condition", "");
		dic1.put("field", "/694/item/q");
		dic1.put("feed", "/694/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("history", "push");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("transition", "pushRight");
		dic2.put("view", "2723");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16335TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh step holding only the action and the three shared empty keys; unlike
	 * block_refresh it names no view or block. The title-bar right taps 16408 through 16418 use
	 * this same map.
	 */
	public final static ArrayList<Script> blockTitleBar16335TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Opens an action_sheet for block 16341, whose entries are the handlers named
	 * blockActionSheet16341Tap0 and Tap1. blockButtonRow16406Tap0 and blockButtonRow16407Tap0
	 * build the same map.
	 */
	public final static ArrayList<Script> blockButtonRow16337Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("condition", "");
		dic1.put("block", "16341");
		dic1.put("action", "action_sheet");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Plays the Recent Videos item's video field directly, the same path blockList16263Tap copies
	 * into v_video_link.
	 */
	public final static ArrayList<Script> blockButtonRow16337Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/Recent Videos/item/video]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * An email whose body inserts v_video_title and v_video_online_link, both written by
	 * blockList16263Tap. This map has no "to" key at all, whereas the other email steps set it,
	 * even if only to the empty string.
	 */
	public final static ArrayList<Script> blockActionSheet16341Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "email");
		dic1.put("body", "Someone who cares deeply for you has shared the following news content from America's Finest News Source just with you.\n\n[[dict:v_video_title]]\n\n[[dict:v_video_online_link]]\n\nSent via The Onion iPhone Application available in the iTunes App Store.\nSee the latest from America's Finest News Source at http://www.publisher.example");
		dic1.put("block", "");
		dic1.put("when_value_1", "");
		dic1.put("condition", "");
		dic1.put("filename", "");
		dic1.put("subject", "An item from The Onion for you.");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A facebook_post built entirely from dictionary keys: thumb, description, online link and
	 * title, each written by blockList16263Tap. The prompt is the only literal value.
	 */
	public final static ArrayList<Script> blockActionSheet16341Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "[[dict:v_video_thumb]]");
		dic1.put("description", "[[dict:v_video_desc]]");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "[[dict:v_video_online_link]]");
		dic1.put("condition", "");
		dic1.put("prompt", "Tell about it to your friends");
		dic1.put("linkText", "[[dict:v_video_title]]");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A facebook_post with every parameter set to the empty string. The Tap0 handlers for button
	 * rows 16354, 16361, 16368, 16375, 16382 and 16404 build this identical map.
	 */
	public final static ArrayList<Script> blockButtonRow16348Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "");
		dic1.put("description", "");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "");
		dic1.put("condition", "");
		dic1.put("prompt", "");
		dic1.put("linkText", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Plays the video field from the [[ds:/0/item/video]] path, whose feed segment is "0" rather
	 * than a feed name as in the sibling Tap1 handlers.
	 */
	public final static ArrayList<Script> blockButtonRow16348Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/0/item/video]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Same empty facebook_post map as blockButtonRow16348Tap0.
	 */
	public final static ArrayList<Script> blockButtonRow16354Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "");
		dic1.put("description", "");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "");
		dic1.put("condition", "");
		dic1.put("prompt", "");
		dic1.put("linkText", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}

	/**
	 * Plays the video field of the current O-SPAN Shows item.
	 */
	public final static ArrayList<Script> blockButtonRow16354Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/O-SPAN Shows/item/video]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Same empty facebook_post map as blockButtonRow16348Tap0.
	 */
	public final static ArrayList<Script> blockButtonRow16361Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "");
		dic1.put("description", "");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "");
		dic1.put("condition", "");
		dic1.put("prompt", "");
		dic1.put("linkText", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}

	/**
	 * Plays the video field of the current OSN Shows item.
	 */
	public final static ArrayList<Script> blockButtonRow16361Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/OSN Shows/item/video]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Same empty facebook_post map as blockButtonRow16348Tap0.
	 */
	public final static ArrayList<Script> blockButtonRow16368Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "");
		dic1.put("description", "");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "");
		dic1.put("condition", "");
		dic1.put("prompt", "");
		dic1.put("linkText", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}

	/**
	 * Plays the video field of the current In The Know Shows item.
	 */
	public final static ArrayList<Script> blockButtonRow16368Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/In The Know Shows/item/video]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Same empty facebook_post map as blockButtonRow16348Tap0.
	 */
	public final static ArrayList<Script> blockButtonRow16375Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "");
		dic1.put("description", "");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "");
		dic1.put("condition", "");
		dic1.put("prompt", "");
		dic1.put("linkText", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}

	/**
	 * Plays the video field of the current Tech Trend Shows item.
	 */
	public final static ArrayList<Script> blockButtonRow16375Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/Tech Trend Shows/item/video]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Same empty facebook_post map as blockButtonRow16348Tap0.
	 */
	public final static ArrayList<Script> blockButtonRow16382Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "");
		dic1.put("description", "");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "");
		dic1.put("condition", "");
		dic1.put("prompt", "");
		dic1.put("linkText", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}

	/**
	 * Plays the video field of the current Today Now Shows item.
	 */
	public final static ArrayList<Script> blockButtonRow16382Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/Today Now Shows/item/video]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Same empty facebook_post map as blockButtonRow16348Tap0.
	 */
	public final static ArrayList<Script> blockButtonRow16404Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "");
		dic1.put("description", "");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "");
		dic1.put("condition", "");
		dic1.put("prompt", "");
		dic1.put("linkText", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}

	/**
	 * Plays the video field of the current Popular Shows item.
	 */
	public final static ArrayList<Script> blockButtonRow16404Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/Popular Shows/item/video]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Opens the action sheet of block 16341; only the key order differs from
	 * blockButtonRow16337Tap0.
	 */
	public final static ArrayList<Script> blockButtonRow16406Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("block", "16341");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "action_sheet");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Plays the video field of the current Editor's Picks Shows item.
	 */
	public final static ArrayList<Script> blockButtonRow16406Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/Editor's Picks Shows/item/video]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Opens the action sheet of block 16341, the third button to do so.
	 */
	public final static ArrayList<Script> blockButtonRow16407Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("block", "16341");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "action_sheet");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Plays from the ONN Search item's url field rather than a video field, unlike the other
	 * media_play sources in this class.
	 */
	public final static ArrayList<Script> blockButtonRow16407Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/ONN Search/item/url]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft. Title bars 16408 through 16418 each pair this left tap with a
	 * view_refresh right tap.
	 */
	public final static ArrayList<Script> blockTitleBar16408TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh with no target keys.
	 */
	public final static ArrayList<Script> blockTitleBar16408TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16410TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh with no target keys.
	 */
	public final static ArrayList<Script> blockTitleBar16410TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16411TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh with no target keys.
	 */
	public final static ArrayList<Script> blockTitleBar16411TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16412TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh with no target keys.
	 */
	public final static ArrayList<Script> blockTitleBar16412TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16413TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh with no target keys.
	 */
	public final static ArrayList<Script> blockTitleBar16413TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16414TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh with no target keys.
	 */
	public final static ArrayList<Script> blockTitleBar16414TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16415TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh with no target keys.
	 */
	public final static ArrayList<Script> blockTitleBar16415TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16416TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh with no target keys.
	 */
	public final static ArrayList<Script> blockTitleBar16416TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16417TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh with no target keys.
	 */
	public final static ArrayList<Script> blockTitleBar16417TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with pushLeft and no history key.
	 */
	public final static ArrayList<Script> blockTitleBar16418TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A view_refresh with no target keys.
	 */
	public final static ArrayList<Script> blockTitleBar16418TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_refresh");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Removes layers 2705 and 2728, adds layer 2747, then refreshes the view. Both removals
	 * precede the add, and the view_refresh comes last in the list, after all three layer changes.
	 * blockCarousel17369Tap has the same four-step shape with different view numbers.
	 */
	public final static ArrayList<Script> blockCarousel16423Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("view", "2705");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_remove");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("view", "2728");
		dic2.put("when_value_2", "");
		dic2.put("when_value_1", "");
		dic2.put("action", "layer_remove");
		dic2.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("view", "2747");
		dic3.put("when_value_2", "");
		dic3.put("when_value_1", "");
		dic3.put("action", "layer_add");
		dic3.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		HashMap<String, String> dic4 = new HashMap<String, String>();
		dic4.put("when_value_2", "");
		dic4.put("when_value_1", "");
		dic4.put("action", "view_refresh");
		dic4.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic4));
		
		return scripts;
	}
	
	/**
	 * Pushes view 2742 with a fade, then adds layer 2747, the layer that blockCarousel16423Tap
	 * also adds and that blockFullScreenVideo16567Play removes.
	 */
	public final static ArrayList<Script> blockList16430Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "2742");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("when_value_1", "");
		dic2.put("action", "layer_add");
		dic2.put("condition", "");
		dic2.put("view", "2747");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * A "back" change with fade and no history key, the same map as blockButtonRow16479Tap0 and
	 * view2717EmailWindowClosed.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16440Done() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Adds view 2722 as a layer.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16440TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_add");
		dic1.put("condition", "");
		dic1.put("view", "2722");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Adds view 2721 as a layer; blockCarousel16444Tap removes this layer as its first step.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16440TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_add");
		dic1.put("condition", "");
		dic1.put("view", "2721");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Removes layer 2721, removes layer 2720, adds layer 2720 again, then refreshes block 16437
	 * with slideRight and block 16452 with fade. The removal and re-add of 2720 sit next to each
	 * other; swapping them would make a removal the last layer step for 2720 in the list.
	 */
	public final static ArrayList<Script> blockCarousel16444Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("view", "2721");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_remove");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("view", "2720");
		dic2.put("when_value_2", "");
		dic2.put("when_value_1", "");
		dic2.put("action", "layer_remove");
		dic2.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("view", "2720");
		dic3.put("when_value_2", "");
		dic3.put("when_value_1", "");
		dic3.put("action", "layer_add");
		dic3.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		HashMap<String, String> dic4 = new HashMap<String, String>();
		dic4.put("when_value_2", "");
		dic4.put("when_value_1", "");
		dic4.put("action", "block_refresh");
		dic4.put("condition", "");
		dic4.put("duration", "");
		dic4.put("transition", "slideRight");
		dic4.put("block", "16437");

		addIfNotNull(scripts, Script.getScriptWithDict(dic4));
		
		HashMap<String, String> dic5 = new HashMap<String, String>();
		dic5.put("when_value_2", "");
		dic5.put("when_value_1", "");
		dic5.put("action", "block_refresh");
		dic5.put("condition", "");
		dic5.put("duration", "");
		dic5.put("transition", "fade");
		dic5.put("block", "16452");

		addIfNotNull(scripts, Script.getScriptWithDict(dic5));
		
		return scripts;
	}
	
	/**
	 * Changes with pushLeft to the numeric view 2692 and empty history instead of "back". View
	 * 2692 is also the target of appSwitch2 and blockTabs0Tap2.
	 */
	public final static ArrayList<Script> blockTitleBar16453TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "pushLeft");
		dic1.put("view", "2692");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Plays the video field of the current All Shows item, the same data source that the 16328 and
	 * 16467 share buttons read.
	 */
	public final static ArrayList<Script> blockOldFavoritesList16461Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("source", "[[ds:/All Shows/item/video]]");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "media_play");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Identical to blockButtonRow16328Tap0: a facebook_post filled from All Shows placeholders
	 * with a fixed prompt.
	 */
	public final static ArrayList<Script> blockButtonRow16467Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "[[ds:/All Shows/item/thumbnail]]");
		dic1.put("description", "[[ds:/All Shows/item/description]]");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "[[ds:/All Shows/item/guid]]");
		dic1.put("condition", "");
		dic1.put("prompt", "Share with your friends!");
		dic1.put("linkText", "[[ds:/All Shows/item/title]]");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}

	/**
	 * Identical to blockButtonRow16328Tap1: view 2717 with fade and empty history, then a
	 * one-second timer.
	 */
	public final static ArrayList<Script> blockButtonRow16467Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "2717");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("seconds", "1");
		dic2.put("when_value_2", "");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_timer_start");
		dic2.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * The same search filter on /694/item/q with [[dict:searchterm]], followed by a push to view
	 * 2723, as blockTextInput16331Done.
	 */
	public final static ArrayList<Script> blockSearchBar16469Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("criteria", "[[dict:searchterm]]");
		dic1.put("when_value_1", "");
		dic1.put("action", "db_filter");
		dic1.put("replacement", "1");
		dic1.put("condition", "");
		dic1.put("field", "/694/item/q");
		dic1.put("feed", "/694/item");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("when_value_2", "");
		dic2.put("history", "push");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_change");
		dic2.put("condition", "");
		dic2.put("duration", "");
		dic2.put("transition", "pushRight");
		dic2.put("view", "2723");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Changes to view 2723 with fade and empty history, the same map as
	 * blockFullScreenVideo16322Done.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16476Done() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "2723");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Adds view 2704 as a layer.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16476TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_add");
		dic1.put("condition", "");
		dic1.put("view", "2704");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Adds view 2705 as a layer.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16476TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_add");
		dic1.put("condition", "");
		dic1.put("view", "2705");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with fade and no history key.
	 */
	public final static ArrayList<Script> blockButtonRow16479Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Changes to view 2723 with fade and empty history rather than going "back".
	 */
	public final static ArrayList<Script> blockButtonRow16480Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "2723");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with transition "none" and no history key.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16567Done() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "none");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Removes layer 2747, the layer that blockList16430Tap and blockCarousel16423Tap add.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16567Play() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_remove");
		dic1.put("condition", "");
		dic1.put("view", "2747");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Adds view 2704 as a layer.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16567TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_add");
		dic1.put("condition", "");
		dic1.put("view", "2704");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Adds view 2705 as a layer.
	 */
	public final static ArrayList<Script> blockFullScreenVideo16567TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_add");
		dic1.put("condition", "");
		dic1.put("view", "2705");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A layer_remove_all step with no view key, so unlike layer_remove it names no single layer.
	 * blockHtml17361Tap builds the same map.
	 */
	public final static ArrayList<Script> blockHtml16704Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_remove_all");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A "back" change with transition "none", the same map as blockFullScreenVideo16567Done.
	 */
	public final static ArrayList<Script> blockFullScreenVideo17307Done() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "none");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Removes layer 2868, the layer that blockList16321Tap adds after pushing view 2867.
	 */
	public final static ArrayList<Script> blockFullScreenVideo17307Play() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_remove");
		dic1.put("condition", "");
		dic1.put("view", "2868");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Adds view 2877 as a layer.
	 */
	public final static ArrayList<Script> blockFullScreenVideo17307TapLeft() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_add");
		dic1.put("condition", "");
		dic1.put("view", "2877");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Adds view 2878 as a layer; blockCarousel17369Tap removes it as its first step.
	 */
	public final static ArrayList<Script> blockFullScreenVideo17307TapRight() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_add");
		dic1.put("condition", "");
		dic1.put("view", "2878");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * The same layer_remove_all map as blockHtml16704Tap.
	 */
	public final static ArrayList<Script> blockHtml17361Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_remove_all");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * A facebook_post whose image, description, link and title come from [[ds:/ONN
	 * Search/item/...]] placeholders, with the same fixed prompt as the All Shows share buttons.
	 */
	public final static ArrayList<Script> blockButtonRow17363Tap0() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "facebook_post");
		dic1.put("imageUrl", "[[ds:/ONN Search/item/thumbnail]]");
		dic1.put("description", "[[ds:/ONN Search/item/description]]");
		dic1.put("when_value_1", "");
		dic1.put("linkUrl", "[[ds:/ONN Search/item/guid]]");
		dic1.put("condition", "");
		dic1.put("prompt", "Share with your friends!");
		dic1.put("linkText", "[[ds:/ONN Search/item/title]]");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}

	/**
	 * Changes to view 2726 with fade and history "push", then starts a one-second timer. It
	 * differs from the view 2717 variant in the view number and in pushing history;
	 * view2726TimerExpiration and view2726EmailWindowClosed carry the matching number.
	 */
	public final static ArrayList<Script> blockButtonRow17363Tap1() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "push");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "2726");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("seconds", "1");
		dic2.put("when_value_2", "");
		dic2.put("when_value_1", "");
		dic2.put("action", "view_timer_start");
		dic2.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		return scripts;
	}
	
	/**
	 * Removes layers 2878 and 2728, adds layer 2868, then refreshes the view. This is the same
	 * order as blockCarousel16423Tap, with 2878 and 2868 in place of 2705 and 2747.
	 */
	public final static ArrayList<Script> blockCarousel17369Tap() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("view", "2878");
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "layer_remove");
		dic1.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		HashMap<String, String> dic2 = new HashMap<String, String>();
		dic2.put("view", "2728");
		dic2.put("when_value_2", "");
		dic2.put("when_value_1", "");
		dic2.put("action", "layer_remove");
		dic2.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic2));
		
		HashMap<String, String> dic3 = new HashMap<String, String>();
		dic3.put("view", "2868");
		dic3.put("when_value_2", "");
		dic3.put("when_value_1", "");
		dic3.put("action", "layer_add");
		dic3.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic3));
		
		HashMap<String, String> dic4 = new HashMap<String, String>();
		dic4.put("when_value_2", "");
		dic4.put("when_value_1", "");
		dic4.put("action", "view_refresh");
		dic4.put("condition", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic4));
		
		return scripts;
	}
	
	/**
	 * A "back" change with fade and no history key.
	 */
	public final static ArrayList<Script> view2717EmailWindowClosed() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "back");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * An email with an empty "to" whose body inserts the All Shows item's title and guid. The link
	 * it carries is therefore the guid field, the same field the All Shows share post uses for
	 * linkUrl.
	 */
	public final static ArrayList<Script> view2717TimerExpiration() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "email");
		dic1.put("body", "Someone who cares deeply for you has shared the following news content from America's Finest News Source just with you.\n\n[[ds:/All Shows/item/title]]\n\n[[ds:/All Shows/item/guid]] \n\nSent via The Onion News Network Android Application, available in the Android Market Place at http://www.publisher.example/r/app\n\nSee the latest from America's Finest News Source at http://www.publisher.example");
		dic1.put("block", "");
		dic1.put("when_value_1", "");
		dic1.put("condition", "");
		dic1.put("filename", "");
		dic1.put("subject", "News from the Onion");
		dic1.put("to", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * Changes to the numeric view 2723 with fade and empty history rather than going "back" as
	 * view2717EmailWindowClosed does.
	 */
	public final static ArrayList<Script> view2726EmailWindowClosed() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("history", "");
		dic1.put("when_value_1", "");
		dic1.put("action", "view_change");
		dic1.put("condition", "");
		dic1.put("duration", "");
		dic1.put("transition", "fade");
		dic1.put("view", "2723");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
	/**
	 * The same email as view2717TimerExpiration but reading ONN Search fields, and it takes the
	 * link from the item's webpage field, whereas blockButtonRow17363Tap0 uses the guid field of
	 * the same item for its post link.
	 */
	public final static ArrayList<Script> view2726TimerExpiration() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		
		HashMap<String, String> dic1 = new HashMap<String, String>();
		dic1.put("when_value_2", "");
		dic1.put("action", "email");
		dic1.put("body", "Someone who cares deeply for you has shared the following news content from America's Finest News Source just with you.\n\n[[ds:/ONN Search/item/title]]\n\n[[ds:/ONN Search/item/webpage]] \n\nSent via The Onion News Network Android Application, available in the Android Market Place at http://www.publisher.example/r/app\n\nSee the latest from America's Finest News Source at http://www.publisher.example");
		dic1.put("block", "");
		dic1.put("when_value_1", "");
		dic1.put("condition", "");
		dic1.put("filename", "");
		dic1.put("subject", "News from the Onion");
		dic1.put("to", "");

		addIfNotNull(scripts, Script.getScriptWithDict(dic1));
		
		return scripts;
	}
	
}

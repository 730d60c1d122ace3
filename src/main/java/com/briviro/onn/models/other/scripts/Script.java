/*
 * Base type for configuration-driven actions. Each action is a map of string attributes whose
 * "action" entry selects a subclass through the static scriptClassesByAction registry.
 * getScriptWithDict creates that subclass by reflection and makes the given map its attributes.
 * execIfEnabled then evaluates the optional condition attributes and calls the subclass's exec,
 * whose boolean result is passed back. Subclasses read their parameters with getAttribute, or with
 * expandKey for template-expanded values. Most action constants serve both as registry keys and as
 * the getType values the subclasses report.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.briviro.onn.AppResource;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.util.Template;
import com.briviro.onn.util.Util;

import java.util.HashMap;

public class Script {

    // actions from config
    public static final String ACTION_SHEET = "action_sheet";
    public static final String ALERT = "alert";
    public static final String BLOCK_REFRESH = "block_refresh";
    public static final String CALENDAR_EVENT_ADD = "event_add";
    public static final String CALL = "call";
    public static final String CONTAINER = "container_set_block";
    public static final String DICT_ADD = "dict_add";
    public static final String DICT_CLEAR = "dict_clear";
    public static final String DB_FILTER = "db_filter";
    public static final String DB_FILTER_CLEAR = "db_filter_clear";
    public static final String DB_GOTO_FIRST = "db_goto_first";
    public static final String DB_GOTO_LAST = "db_goto_last";
    public static final String DB_GOTO_NEXT = "db_goto_next";
    public static final String DB_GOTO_PREVIOUS = "db_goto_previous";
    public static final String DB_GOTO_RANDOM = "db_goto_random";
    public static final String DB_RECORDSET_NEXT = "db_recordset_next";
    public static final String DB_RECORDSET_PREVIOUS = "db_recordset_previous";
    public static final String DB_RESTORE = "db_restore";
    public static final String DB_SAVE = "db_save";
    public static final String DB_SORT = "db_sort";
    public static final String EMAIL = "email";
    public static final String EVENT_LOG = "event_log";
    public static final String FACEBOOK_LOGIN = "facebook_login";
    public static final String FACEBOOK_POST = "facebook_post";
    public static final String FACEBOOK_UPLOAD = "facebook_upload";
    public static final String FAVE_ADD = "fave_add";
    public static final String HOOK_POST = "post_hook";
    public static final String HOOK_PRE = "pre_hook";
    public static final String IMAGE_SAVE = "image_save";
    public static final String LAYER_ADD = "layer_add";
    public static final String LAYER_REMOVE_ALL = "layer_remove_all";
    public static final String LAYER_REMOVE = "layer_remove";
    public static final String LOC_ADD = "loc_add";
    public static final String MEDIA_PLAY = "media_play";
    public static final String MEDIA_PLAY_RHYTHM = "media_play_rhythm";
    public static final String PREF_SAVE = "pref_save";
    /**
     * This is an attribute key checked by handlePostSwitchView, not an action name, and it has no
     * entry in the registry.
     */
    public static final String POST_SWITCHVIEW = "postSwitchView";
    public static final String SELECT_PHOTO = "photo_select";
    public static final String SHARE = "share";
    public static final String SMS = "sms";
    public static final String SOUND_PLAY = "sound_play";
    public static final String TAB_SELECT = "tab_select";
    public static final String TIMER_CANCEL = "view_timer_cancel";
    public static final String TIMER_START = "view_timer_start";
    public static final String TODO_ADD = "todo_add";
    public static final String TWITTER_LOGIN = "twitter_login";
    public static final String TWITTER_POST = "twitter_post";
    public static final String URL_GET = "url_get";
    public static final String URL_OPEN = "url_open";
    public static final String VIEW_CHANGE = "view_change";
    public static final String VIEW_REFRESH = "view_refresh";

    /**
     * Filled once by the static initializer, mapping action names to subclasses. DB_RECORDSET_NEXT
     * and DB_RECORDSET_PREVIOUS have no entry, so getScriptWithDict returns null for those
     * actions.
     */
    public static HashMap<String, Class> scriptClassesByAction;
    /**
     * getScriptWithDict replaces this with the caller's map by reference. Later putAttribute calls
     * therefore write into that same map, and changes the caller makes are visible here.
     */
    protected HashMap<String, String> attributesMap;
    private static final String CLASS_TAG = Script.class.getSimpleName();

    // request codes
    public static final int CAPTURE_PICTURE_RESULT = 1237;
    /**
     * Request codes for activity results. They are the distinct values 1234 to 1237, so a result
     * handler can tell these requests apart.
     */
    public static final int EMAIL_RESULT = 1234;
    public static final int SELECT_PHOTO_RESULT = 1236;
    public static final int SEND_SMS_RESULT = 1235;

    static {
        // Each subclass listed here must have an accessible no-argument constructor, because
        // getScriptWithDict creates it through Class.newInstance.
        scriptClassesByAction = new HashMap<String, Class>();
        scriptClassesByAction.put(ACTION_SHEET, ShowActionSheetScript.class);
        scriptClassesByAction.put(ALERT, ShowAlertScript.class);
        scriptClassesByAction.put(BLOCK_REFRESH, RefreshBlockScript.class);
        scriptClassesByAction.put(CALENDAR_EVENT_ADD, AddCalendarEventScript.class);
        scriptClassesByAction.put(CALL, CallNumberScript.class);
        scriptClassesByAction.put(CONTAINER, SetContainerBlockScript.class);
        scriptClassesByAction.put(DB_FILTER, AddFilterScript.class);
        scriptClassesByAction.put(DB_FILTER_CLEAR, ClearFiltersScript.class);
        scriptClassesByAction.put(DB_GOTO_FIRST, SetCursorFirstScript.class);
        scriptClassesByAction.put(DB_GOTO_LAST, SetCursorLastScript.class);
        scriptClassesByAction.put(DB_GOTO_NEXT, SetCursorNextScript.class);
        scriptClassesByAction.put(DB_GOTO_PREVIOUS, SetCursorPreviousScript.class);
        scriptClassesByAction.put(DB_GOTO_RANDOM, SetCursorRandomScript.class);
        scriptClassesByAction.put(DB_RESTORE, RestoreQueryParamScript.class);
        scriptClassesByAction.put(DB_SAVE, SaveQueryParamScript.class);
        scriptClassesByAction.put(DB_SORT, SetSortFieldScript.class);
        scriptClassesByAction.put(DICT_ADD, SetValueForKeyScript.class);
        scriptClassesByAction.put(DICT_CLEAR, ClearValueForKeyScript.class);
        scriptClassesByAction.put(EMAIL, SendEmailScript.class);
        scriptClassesByAction.put(EVENT_LOG, LogUserEventScript.class);
        scriptClassesByAction.put(FACEBOOK_LOGIN, FacebookLoginScript.class);
        scriptClassesByAction.put(FACEBOOK_POST, FacebookPostScript.class);
        scriptClassesByAction.put(FACEBOOK_UPLOAD, FacebookUploadScript.class);
        scriptClassesByAction.put(FAVE_ADD, AddFavoriteScript.class);
        scriptClassesByAction.put(HOOK_POST, PostHookScript.class);
        scriptClassesByAction.put(HOOK_PRE, PreHookScript.class);
        scriptClassesByAction.put(IMAGE_SAVE, SaveImageScript.class);
        scriptClassesByAction.put(LAYER_ADD, AddLayerScript.class);
        scriptClassesByAction.put(LAYER_REMOVE, RemoveLayerScript.class);
        scriptClassesByAction.put(LAYER_REMOVE_ALL, RemoveAllLayerScript.class);
        scriptClassesByAction.put(LOC_ADD, AddLocationScript.class);
        scriptClassesByAction.put(MEDIA_PLAY, PlayMediaScript.class);
        scriptClassesByAction.put(MEDIA_PLAY_RHYTHM, PlayVideoRhythmScript.class);
        scriptClassesByAction.put(PREF_SAVE, SavePreferenceScript.class);
        scriptClassesByAction.put(SELECT_PHOTO, SelectPhotoScript.class);
        scriptClassesByAction.put(SHARE, ShareScript.class);
        scriptClassesByAction.put(SMS, SendSmsScript.class);
        scriptClassesByAction.put(SOUND_PLAY, PlaySoundScript.class);
        scriptClassesByAction.put(TAB_SELECT, SelectTabScript.class);
        scriptClassesByAction.put(TIMER_CANCEL, CancelTimerScript.class);
        scriptClassesByAction.put(TIMER_START, StartTimerScript.class);
        scriptClassesByAction.put(TODO_ADD, AddToDoItemScript.class);
        scriptClassesByAction.put(TWITTER_LOGIN, TwitterLoginScript.class);
        scriptClassesByAction.put(TWITTER_POST, TwitterPostScript.class);
        scriptClassesByAction.put(URL_GET, GetUrlScript.class);
        scriptClassesByAction.put(URL_OPEN, OpenUrlScript.class);
        scriptClassesByAction.put(VIEW_CHANGE, SwitchViewScript.class);
        scriptClassesByAction.put(VIEW_REFRESH, RefreshViewScript.class);
    }

    /**
     * Starting with an empty map lets putAttribute and getAttribute work on scripts built
     * directly. getScriptWithDict swaps this map for the supplied one.
     */
    public Script() {
        attributesMap = new HashMap<String, String>();
    }

    /**
     * For example, {"action": "view_refresh"} yields a RefreshViewScript backed by that same map.
     * An unknown or missing action yields null instead of an exception. Reflection errors are
     * logged and then rethrown to the caller.
     */
    public static Script getScriptWithDict(HashMap<String, String> dict)
            throws InstantiationException, IllegalAccessException {

        // instantiate the script object based on its action
        Script script;
        Class cls = scriptClassesByAction.get(dict.get("action"));
        if (cls != null) {
            try {
                script = (Script) cls.newInstance();
            } catch (InstantiationException e) {
                LogMgr.error(CLASS_TAG, e);
                throw e;
            } catch (IllegalAccessException e) {
                LogMgr.error(CLASS_TAG, e);
                throw e;
            }
        } else {
            script = null;
        }

        // point to the attributes dictionary sent in
        if (script != null) {
            script.attributesMap = dict;
        }
        return script;
    }

    // determines whether the specified condition is true with respect to the
    // values passed in parameters
    public boolean isEnabled() {
        // The result starts false, so any unrecognized condition ends up disabling the script
        // after being logged. For example, condition "ne" with operands expanding to "Yes" and
        // "yes" gives false, because the comparison ignores case.
        boolean result = false;
        String condition = getAttribute("condition");

        if (TextUtils.isEmpty(condition)) {
            // always return true if condition not set
            result = true;
        } else {
            // Both operands are template-expanded and then blanked, so a missing operand compares
            // as the empty string. The "empty" and "not empty" conditions look only at the first
            // operand.
            String leftArg = Util.blankIfNull(expandKey("when_value_1"));
            String rightArg = Util.blankIfNull(expandKey("when_value_2"));

            if (condition.equalsIgnoreCase("eq")) {
                result = leftArg.equalsIgnoreCase(rightArg);
            } else if (condition.equalsIgnoreCase("ne")) {
                result = !leftArg.equalsIgnoreCase(rightArg);
            } else if (condition.equalsIgnoreCase("empty")) {
                result = leftArg.length() == 0;
            } else if (condition.equalsIgnoreCase("not empty")) {
                result = leftArg.length() != 0;
            } else {
                LogMgr.info(CLASS_TAG, String.format("invalid condition %s", condition));
            }
        }

        return result;
    }

    /**
     * A disabled script counts as success, so a false condition never shows up as a failure to the
     * caller. Only exec itself can return false.
     */
    public boolean execIfEnabled(Activity context) {
        if (isEnabled()) {
            return exec(context);
        }

        return true;
    }

    /**
     * Subclasses override this to return their action constant. The base class returns null.
     */
    public String getType() {
        // base class doesn't implement a type
        return null;
    }

    /**
     * The default does nothing and reports success. Subclasses override it with their action, and
     * their result is returned through execIfEnabled.
     */
    public boolean exec(Activity context) {
        // base class exec() doesn't do anything
        return true;
    }

    /**
     * The script is queued on AppResource only while switching views and when a postSwitchView
     * attribute is present with any non-null value, even an empty one. It returns true exactly
     * when the script was queued.
     */
    public boolean handlePostSwitchView(boolean isSwitchView) {
        boolean isPostSwitchViewScript = false;
        if (isSwitchView) {
            isPostSwitchViewScript = attributesMap.get(POST_SWITCHVIEW) != null;
            if (isPostSwitchViewScript) {
                AppResource.getInstance().addPostSwitchViewScript(this);
            }
        }

        return isPostSwitchViewScript;
    }

    public void putAttribute(String key, String value) {
        attributesMap.put(key, value);
    }

    public String getAttribute(String key) {
        return attributesMap.get(key);
    }

    /**
     * Looks up the raw attribute and passes it through Template.expand. getAttribute returns the
     * unexpanded value instead.
     */
    protected String expandKey(String key) {
        return Template.expand(attributesMap.get(key));
    }

    /**
     * For example, a RemoveLayerScript with only view=main gives: RemoveLayerScript view="main".
     * Keys appear in HashMap iteration order, which is not fixed.
     */
    public String getDescription() {
        String desc = this.getClass().getSimpleName();
        for (String key : attributesMap.keySet()) {
            desc += " " + key + "=\"" + attributesMap.get(key) + "\"";
        }
        return desc;
    }

    /**
     * Delegates to Util.showDialog with the given id. SaveImageScript later uses that same id in
     * removeDialog to dismiss its progress dialog.
     */
    protected void showDialog(Activity context, int dialogId, Dialog dialog) {
        Util.showDialog(context, dialogId, dialog);
    }

    /**
     * Template-expands the "reporting_value" attribute, giving the empty string when the attribute
     * is absent.
     */
    protected String getReportingValue() {
        return Util.blankIfNull(expandKey("reporting_value"));
    }

}

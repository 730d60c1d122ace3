package com.briviro.onn.models.other;

import android.app.Activity;

import com.briviro.onn.models.other.scripts.Script;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of everything that owns events: each event name holds the list of scripts that run when it
 * fires.
 */
public class EventHandler {

	protected HashMap<String, ArrayList<Script>> mEvents = new HashMap<String, ArrayList<Script>>();

	public void addEvent(String name, ArrayList<Script> scripts) {
		mEvents.put(name, scripts);
	}

	/**
	 * Runs each script of the event in order. Once a view_change has run, later scripts that carry
	 * postSwitchView are queued to run on the new view instead. Returns false when the event is
	 * not set.
	 */
	public boolean handleEvent(Activity context, String name) {
		ArrayList<Script> scripts = mEvents.get(name);
		if (scripts == null) {
			return false;
		}
		boolean switchedView = false;
		for (Script script : scripts) {
			if (script.handlePostSwitchView(switchedView)) {
				continue;
			}
			if (script.isEnabled()) {
				script.exec(context);
				switchedView |= Script.VIEW_CHANGE.equals(script.getType());
			}
		}
		return true;
	}

	public String getTrackingType() {
		return "";
	}

	public String getTrackingID() {
		return "";
	}

	/**
	 * One line per event: the event name, then one indented line per script.
	 */
	public String getDescription() {
		String desc = "";
		for (String name : mEvents.keySet()) {
			desc += "\n  event " + name;
			for (Script script : mEvents.get(name)) {
				desc += "\n    " + script.getDescription();
			}
		}
		return desc;
	}
}

/*
 * Navigates between views: the view id "Back", in any case, simulates a Back key press, and any
 * other id starts a new AppViewControllerActivity for that view. The "history" attribute decides
 * whether the current activity stays underneath ("push") or the app history is cleared ("clear"),
 * and "transition" picks the animations.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.briviro.onn.AppResource;
import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.util.AnimUtils;

public class SwitchViewScript extends Script {

	@Override
	public String getType() {
		return VIEW_CHANGE;
	}

	public boolean exec(Activity context) {

		String viewID = getViewID();

		if ("Back".equalsIgnoreCase(viewID)) {
			((AppViewControllerActivity) context).setBackBlock(null);
			context.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else {
			Intent intent = new Intent(context, AppViewControllerActivity.class);
			intent.putExtra("view", viewID);
			// Set the custom animation for the activity

			context.getWindow().setWindowAnimations(AnimUtils.getTransitionResId(getTransition(), true));
			intent.putExtra("transition", AnimUtils.getTransitionResId(getTransition(), false));

			boolean pushHistory = false;
			String history = attributesMap.get("history");
			if (history != null && history.equals("push")) {
				pushHistory = true;
			}
			// Don't increment the history when going to the home page
			if (context instanceof AppViewControllerActivity
					&& ((AppViewControllerActivity) context).isGoToHomePage()) {
				// Even with history="push", going to the home page is not pushed, so the current
				// activity is finished below.
				pushHistory = false;
			}

			if (pushHistory) {
				AppResource.getInstance().incrementHistoryStackCounter(context);
			} else if (history != null && history.equals("clear")) {
				AppResource.getInstance().clearHistory();
			}

			// Reset the current activity
			AppResource.getInstance().setCurrentAppViewControllerActivity(null);

			context.startActivity(intent);

			// A pushed view leaves the current activity running under the new one; otherwise it is
			// finished right after the new one starts.
			if (!pushHistory) {
				context.finish();
			}

		}

		return true;
	}

	private String getViewID() {
		return attributesMap.get("view");
	}
	
	private String getTransition() {
		return attributesMap.get("transition");
	}
}

package com.briviro.onn.models.other.scripts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.TestApp;
import com.briviro.onn.managers.TrackingMgr;
import com.briviro.onn.reporting.ReportingMgr;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs scripts as app.xml's events run them, on the app's activity, with a ReportingMgr that
 * records what TrackingMgr hands on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScriptTestCase {

	protected AppViewControllerActivity activity;
	private ReportingMgr mReporting;

	@Before
	public void startApp() {
		// the launcher runs the app's launch event (which moves on to another view); the scripts
		// then run on a view that stays
		Robolectric.buildActivity(AppViewControllerActivity.class).setup();
		Intent about = new Intent(RuntimeEnvironment.getApplication(), AppViewControllerActivity.class);
		activity = Robolectric.buildActivity(AppViewControllerActivity.class, about.putExtra("view", "2725")).setup().get();
		shadowOf(activity).clearNextStartedActivities();
		mReporting = ReportingMgr.getReportingMgr(new HashMap<String, String>());
		TrackingMgr.getInstance().addReportingMgr(mReporting);
	}

	/** Builds the script from attribute pairs, as a handler does, and runs it. */
	protected boolean run(String... pairs) throws Exception {
		HashMap<String, String> dict = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			dict.put(pairs[i], pairs[i + 1]);
		}
		return run(Script.getScriptWithDict(dict));
	}

	protected boolean run(Script script) {
		boolean result = script.execIfEnabled(activity);
		TestApp.idle();
		return result;
	}

	protected void runAll(ArrayList<Script> handler) {
		for (Script script : handler) {
			run(script);
		}
	}

	/** The entries logged since this test started, e.g. "share type=sms value=x result=Unknown". */
	protected List<String> logged() {
		return mReporting.getLoggedEntries();
	}
}

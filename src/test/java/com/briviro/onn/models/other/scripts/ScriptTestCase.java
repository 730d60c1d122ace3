package com.briviro.onn.models.other.scripts;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.TestApp;
import com.briviro.onn.managers.TrackingMgr;
import com.briviro.onn.reporting.ReportingMgr;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		activity = TestApp.open("2725");
		mReporting = ReportingMgr.getReportingMgr(new HashMap<String, String>());
		TrackingMgr.getInstance().addReportingMgr(mReporting);
	}

	/** Builds the script from attribute pairs, as a handler does, and runs it. */
	protected boolean run(String... pairs) throws Exception {
		return TestApp.run(activity, pairs);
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

package com.briviro.onn.models.other.scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.briviro.onn.managers.DictMgr;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HookScriptTest extends ScriptTestCase {

	private static Activity sHookedActivity;
	private static String sHookedValue;

	/** The hook the post_hook below names (this class is in the scripts package). */
	public void hooked(Activity context, String value) {
		sHookedActivity = context;
		sHookedValue = value;
	}

	@Test
	public void hookCallsTheNamedMethodWithItsValue() throws Exception {
		DictMgr.getInstance().setDictValue("story", "7");
		assertTrue(run("action", "post_hook", "class", "HookScriptTest", "method", "hooked", "paramValue",
				"story [[dict:story]]"));
		assertSame(activity, sHookedActivity);
		assertEquals("story 7", sHookedValue);
	}

	@Test
	public void hookWithAMissingClassIsLoggedAndTheAppGoesOn() throws Exception {
		// the title bar's back tap names a hook class this app does not have
		runAll(ESEventScripts.blockTitleBar16248TapLeft());
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HookScript")) {
			logged |= item.msg.contains("ClassNotFoundException");
		}
		assertTrue(logged);
		assertFalse(activity.isFinishing());

		// a missing method is logged too
		assertTrue(run("action", "pre_hook", "class", "HookScriptTest", "method", "nothing"));
	}
}

/*
 * Robolectric tests that drive the launched app the way its scripts and taps would. Before each
 * test, TestApp.launch starts the feed and chat servers once per JVM and returns the activity the
 * launch event switched to. Each test then runs scripts built from attribute pairs, taps buttons
 * or picks menu items. TestApp.run and idle drain the main looper, so a script's effects can be
 * read right after it. TestApp.follow builds the activity from the last intent an activity
 * started. Assertions read dictionary values, feed rows, started intents, finishing state and
 * block controllers.
 */
package com.briviro.onn;

import static com.briviro.onn.TestApp.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Xml;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.briviro.onn.controllers.blocks.BlockViewController;
import com.briviro.onn.controllers.blocks.ButtonRowController;
import com.briviro.onn.managers.DictMgr;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.ButtonRowBlock;
import com.briviro.onn.models.blocks.UnimplementedBlock;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.scripts.Script;
import com.briviro.onn.models.other.settings.ButtonRowSetting;
import com.briviro.onn.models.parsers.AppParser;
import com.briviro.onn.util.Template;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
	private AppViewControllerActivity home;

	@Before
	public void launch() throws Exception {
		// Every test starts from a fresh launch, so dictionary and history changes made by one
		// test are not relied on by another.
		home = TestApp.launch();
	}

	/** Feed 712's rows, fetched with the filter a handler set, all have that selector. */
	private static void assertAllRowsOf712Are(String selector) throws Exception {
		// Refreshing fetches the feed again, so the rows reflect the filter currently set rather
		// than an earlier fetch.
		AppResource.getQueryMgrWithDataSourcePath(new DataSourcePath("/712/item")).refresh();
		// await idles and polls up to 250 times with 20 ms sleeps, about 5 seconds, and returns
		// false on timeout, which fails the test here.
		assertTrue(TestApp.await(() -> TestApp.results("/712/item") != null));
		// Comparing sets means duplicates collapse, but an empty result still fails: with no rows
		// the set is empty, not {"picks"}.
		assertEquals(Collections.singleton(selector), new HashSet<String>(TestApp.column(TestApp.results("/712/item"), "selector")));
	}

	private static String dict(String key) {
		return DictMgr.getInstance().getDictValue(key);
	}

	@Test
	public void launchEventRunsAppLaunch() throws Exception {
		// launch returns the followed activity, so 2718 is the view the launch event switched to,
		// not the launcher.
		assertEquals("2718", home.getESView().getViewID());
		assertTrue(dict("v_Title").length() > 0);
		assertAllRowsOf712Are("picks");

		// a definition that does not parse is reported as not loaded
		XmlPullParser broken = Xml.newPullParser();
		broken.setInput(new StringReader("<app><view id=\"1\"></app>"));
		assertFalse(AppParser.parseXML(home, broken));
	}

	@Test
	public void buttonTapFiresItsSettingsEvent() throws Exception {
		// The view with id 1 is taken as one of the buttons, and its parent as the whole button
		// row.
		ViewGroup buttons = (ViewGroup) ((View) home.getWindow().getDecorView().findViewById(1)).getParent();
		assertTrue(buttons.getChildAt(0) instanceof ImageButton);
		buttons.getChildAt(1).performClick();
		// Idling runs the work the click posted before the started intent is read.
		TestApp.idle();
		// getNextStartedActivity consumes the intent, so later reads see only what is started
		// afterwards.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals("2697", next.getStringExtra("view"));
		assertAllRowsOf712Are("today");
		assertFalse(home.isFinishing());

		// a setting whose image does not load shows no button; the next one's button fires its own tap
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put("type", "buttonRow");
		ButtonRowBlock row = (ButtonRowBlock) Block.getBlockWithAttributes(attributes);
		for (String image : new String[] {"no-such.png", "btn_play.png"}) {
			HashMap<String, String> imageAttribute = new HashMap<String, String>();
			imageAttribute.put("image", image);
			ButtonRowSetting setting = new ButtonRowSetting(imageAttribute);
			ArrayList<Script> tap = new ArrayList<Script>();
			tap.add(TestApp.script("action", "dict_add", "key", "tapped", "value", image));
			setting.addEvent("tap", tap);
			row.addSetting(setting);
		}
		ViewGroup shown = (ViewGroup) new ButtonRowController(row).getViewLayout(home);
		// Only one button is shown, because no-such.png does not load and its setting gets no
		// button.
		assertEquals(1, shown.getChildCount());
		shown.getChildAt(0).performClick();
		TestApp.idle();
		// The single button fires the second setting's tap, not the first's, even though it is
		// child 0.
		assertEquals("btn_play.png", dict("tapped"));
	}

	@Test
	public void conditionsDecideWhetherAScriptRuns() throws Exception {
		// The expanded title is compared with its upper-case form, and "a" is set, so eq passes
		// here even though the letter case differs.
		run(home, "action", "dict_add", "key", "a", "value", "1", "condition", "eq", "when_value_1", "[[dict:v_Title]]", "when_value_2", dict("v_Title").toUpperCase());
		run(home, "action", "dict_add", "key", "b", "value", "1", "condition", "ne", "when_value_1", "x", "when_value_2", "X");
		// A key that is not in the dictionary expands to empty text, so the empty condition holds.
		run(home, "action", "dict_add", "key", "c", "value", "1", "condition", "empty", "when_value_1", "[[dict:nothing]]");
		run(home, "action", "dict_add", "key", "d", "value", "1", "condition", "not empty", "when_value_1", "");
		// An unknown condition name keeps the script from running.
		run(home, "action", "dict_add", "key", "e", "value", "1", "condition", "bogus");
		assertEquals("1", dict("a"));
		assertNull(dict("b"));
		assertEquals("1", dict("c"));
		assertNull(dict("d"));
		assertNull(dict("e"));
	}

	@Test
	public void postSwitchViewScriptRunsOnTheNewView() throws Exception {
		ArrayList<Script> scripts = new ArrayList<Script>();
		scripts.add(TestApp.script("action", "view_change", "view", "2725", "history", "push"));
		scripts.add(TestApp.script("action", "layer_add", "view", "2728", "postSwitchView", "1"));
		home.getESView().addEvent("test", scripts);
		// The view_change is queued first, so the layer_add marked postSwitchView must wait for
		// the new view; home therefore has no 16504 controller.
		home.handleESViewEvent("test");
		assertNull(home.getControllerForBlock("16504"));
		AppViewControllerActivity about = TestApp.follow(home);
		assertEquals("2725", about.getESView().getViewID());
		assertNotNull(about.getControllerForBlock("16504"));
	}

	@Test
	public void dictionaryScriptsAndPreferences() throws Exception {
		run(home, "action", "dict_add", "key", "name", "value", "Ann [[dict:v_Title]]");
		// The stored value keeps "Ann " and the title, and expansion of name gives both.
		assertEquals("Hi Ann " + dict("v_Title"), Template.expand("Hi [[dict:name]]"));
		run(home, "action", "pref_save", "key", "name");
		run(home, "action", "dict_clear", "key", "name");
		// After dict_clear the key expands to empty text, leaving "Hi ".
		assertEquals("Hi ", Template.expand("Hi [[dict:name]]"));
		run(home, "action", "dict_add", "key", "kept", "value", "x");
		// name is saved again while it is cleared, so after the reset below it comes back as null,
		// while kept, saved with a value, survives.
		run(home, "action", "pref_save", "key", "name");
		run(home, "action", "pref_save", "key", "kept");
		run(home, "action", "tab_select", "tab", "3");
		run(home, "action", "tab_select", "tab", "third");
		assertEquals("2", dict("_tabsSelectedIndex"));
		// reset rebuilds the dictionary, and only the preference-saved values come back.
		DictMgr.reset();
		assertEquals("x", dict("kept"));
		assertNull(dict("name"));
		// sys:version and the dictionary's _os value are expanded in one string, so the result
		// starts with "1.0 Android".
		assertTrue(Template.expand("[[sys:version]] [[dict:_os]]").startsWith("1.0 Android"));
	}

	@Test
	public void alertShowsItsPrompt() throws Exception {
		run(home, "action", "alert", "prompt", "Hello [[dict:v_Title]]");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Hello " + dict("v_Title"), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void viewChangePushAndBackReturn() throws Exception {
		run(home, "action", "view_change", "view", "2725", "history", "push", "transition", "pushRight");
		// peekNextStartedActivity leaves the intent queued, so follow can still build the next
		// activity from it.
		Intent intent = shadowOf(home).peekNextStartedActivity();
		assertEquals(R.anim.push_right_in, intent.getIntExtra("transition", 0));
		assertFalse(home.isFinishing());
		AppViewControllerActivity about = TestApp.follow(home);
		run(about, "action", "view_change", "view", "back", "transition", "slideLeft");
		// "back" finishes the current activity instead of starting one.
		assertTrue(about.isFinishing());
	}

	@Test
	public void viewChangeWithoutPushFinishesAndClearEndsHistory() throws Exception {
		run(home, "action", "view_change", "view", "2725", "history", "push", "transition", "fade");
		AppViewControllerActivity about = TestApp.follow(home);
		run(about, "action", "view_change", "view", "2702", "transition", "slideRight");
		// Without history push, the view that changes away finishes, while home, pushed earlier,
		// stays.
		assertTrue(about.isFinishing());
		assertFalse(home.isFinishing());
		AppViewControllerActivity shows = TestApp.follow(about);
		run(shows, "action", "view_change", "view", "2718", "history", "clear", "transition", "none");
		assertTrue(home.isFinishing());
		// The default here is -1, so reading 0 shows that the "none" transition sets the extra to
		// 0 rather than leaving it out.
		assertEquals(0, shadowOf(shows).peekNextStartedActivity().getIntExtra("transition", -1));
	}

	@Test
	public void layersContainersAndRefresh() throws Exception {
		run(home, "action", "layer_add", "view", "2705");
		run(home, "action", "layer_add", "view", "2728");
		assertNotNull(home.getControllerForBlock("16337"));
		run(home, "action", "layer_remove", "view", "2705");
		assertNull(home.getControllerForBlock("16337"));
		assertNotNull(home.getControllerForBlock("16504"));
		run(home, "action", "layer_remove_all");
		assertNull(home.getControllerForBlock("16504"));
		run(home, "action", "view_refresh");
		run(home, "action", "block_refresh", "block", "16430");
		// block_refresh is run on an id with no block and must not throw.
		run(home, "action", "block_refresh", "block", "99999");

		run(home, "action", "view_change", "view", "2725", "history", "push");
		AppViewControllerActivity about = TestApp.follow(home);
		assertNotNull(about.getControllerForBlock("16500"));
		// container_set_block puts block 16504 in container 16503 in place of 16500, whose
		// controller goes away.
		run(about, "action", "container_set_block", "container", "16503", "block", "16504");
		assertNull(about.getControllerForBlock("16500"));
		assertEquals("16503", about.getControllerForBlock("16504").getBlock().getParentContainerBlockId());
	}

	@Test
	public void viewTimerFiresTimerExpirationUnlessCancelled() throws Exception {
		run(home, "action", "view_change", "view", "2717", "history", "push");
		AppViewControllerActivity share = TestApp.follow(home);
		run(share, "action", "view_timer_start", "seconds", "1.5");
		run(share, "action", "view_timer_cancel");
		// Idling 2 seconds is longer than the 1.5 second timer, so nothing started proves that
		// cancel stopped it.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertNull(shadowOf(share).getNextStartedActivity());
		run(share, "action", "view_timer_start", "seconds", "1");
		// One second of idling is enough for a 1 second timer; what fires is an email chooser,
		// checked by its action and the inner intent's type.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
	}

	@Test
	public void optionsMenuRunsTheNavSettingsTap() {
		Menu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		assertTrue(home.onCreateOptionsMenu(menu));
		// The menu has 7 items, and the first, "About", runs a tap that opens view 2725.
		assertEquals(7, menu.size());
		assertEquals("About", menu.getItem(0).getTitle().toString());
		home.onOptionsItemSelected(menu.getItem(0));
		assertEquals("2725", shadowOf(home).getNextStartedActivity().getStringExtra("view"));
	}

	@Test
	public void unknownBlockTypeBecomesUnimplemented() {
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put("type", "slotMachine");
		Block block = Block.getBlockWithAttributes(attributes);
		assertTrue(block instanceof UnimplementedBlock);
		// An UnimplementedBlock gets no controller, so views skip it.
		assertNull(BlockViewController.getControllerWithBlock(block));
	}
}

package com.briviro.onn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briviro.onn.controllers.blocks.BlockViewController;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.models.other.Segment;
import com.briviro.onn.models.other.scripts.Script;
import com.briviro.stubs.ChatServerStub;
import com.briviro.stubs.FeedServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared by the tests: the stand-in servers on the ports app.xml names, the launched app, the
 * activities it starts, and scripts, texts and feed rows as the app has them.
 */
public final class TestApp {
	/** Stops the running servers; kept JVM-wide, for each Robolectric sandbox has its own TestApp. */
	private static final String SERVERS = "test.servers.stop";

	private TestApp() {
	}

	public static synchronized void startServers() {
		if (!System.getProperties().containsKey(SERVERS)) {
			FeedServer feed = new FeedServer();
			ChatServerStub chat = new ChatServerStub();
			try {
				feed.start(8089);
				chat.start(8091);
			} catch (IOException e) {
				feed.stop();
				throw new UncheckedIOException(e);
			}
			System.getProperties().put(SERVERS, (Runnable) () -> {
				feed.stop();
				chat.stop();
			});
		}
	}

	/** Stops both servers (a fetch or post then fails); startServers starts fresh ones. */
	public static synchronized void stopServers() {
		Runnable stop = (Runnable) System.getProperties().remove(SERVERS);
		if (stop != null) {
			stop.run();
		}
	}

	/** Starts the launcher as Android would, lets the launch event run, and returns the view it switched to. */
	public static AppViewControllerActivity launch() {
		startServers();
		AppViewControllerActivity launcher = Robolectric.buildActivity(AppViewControllerActivity.class).setup().get();
		idle();
		AppViewControllerActivity next = follow(launcher);
		return next == null ? launcher : next;
	}

	/** After a launcher has run the launch event, the view's activity (servers as they are). */
	public static AppViewControllerActivity open(String viewId) {
		Robolectric.buildActivity(AppViewControllerActivity.class).setup();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppViewControllerActivity.class).putExtra("view", viewId);
		AppViewControllerActivity activity = Robolectric.buildActivity(AppViewControllerActivity.class, intent).setup().get();
		shadowOf(activity).clearNextStartedActivities();
		idle();
		return activity;
	}

	/** The view's activity, on the servers, once every block has its rows (or null on timeout). */
	public static AppViewControllerActivity openLoaded(String viewId) throws Exception {
		startServers();
		AppViewControllerActivity activity = open(viewId);
		return await(() -> loaded(activity)) ? activity : null;
	}

	/** True when no block controller of the activity still waits for rows. */
	public static boolean loaded(AppViewControllerActivity activity) {
		for (String anchor : new String[] {"top", "middle", "bottom"}) {
			Segment segment = activity.getESView().getSegment(anchor);
			for (Block block : segment == null ? new ArrayList<Block>() : segment.getBlocks()) {
				BlockViewController controller = activity.getControllerForBlock(block.getBlockID());
				if (controller != null && !controller.hasAllQueryResults()) {
					return false;
				}
			}
		}
		return true;
	}

	/** Takes every activity `from` started; the last one's intent when it is of that class, else null. */
	private static Intent lastStarted(Activity from, Class<? extends Activity> activityClass) {
		Intent intent = null;
		for (Intent started; (started = shadowOf(from).getNextStartedActivity()) != null; ) {
			intent = started;
		}
		if (intent == null || intent.getComponent() == null
				|| !intent.getComponent().getClassName().equals(activityClass.getName())) {
			return null;
		}
		return intent;
	}

	/** Creates the AppViewControllerActivity that `from` started last, or null when it started none. */
	public static AppViewControllerActivity follow(Activity from) {
		Intent intent = lastStarted(from, AppViewControllerActivity.class);
		if (intent == null) {
			return null;
		}
		AppViewControllerActivity next = Robolectric.buildActivity(AppViewControllerActivity.class, intent).setup().get();
		idle();
		return next;
	}

	/** Taps button index of a button row block (its setting's tap event) on the activity, then idles. */
	public static void tapButton(Activity activity, String blockId, int index) {
		AppResource.getInstance().getBlockWithID(blockId).getSettings().get(index).handleEvent(activity, "tap");
		idle();
	}

	/** What the VideoPlayer that `from` started last plays, or null when the last one started is none. */
	public static String played(Activity from) {
		Intent intent = lastStarted(from, VideoPlayer.class);
		return intent == null ? null : intent.getStringExtra(VideoPlayer.EXTRA_SOURCE);
	}

	/** The script of the attribute pairs, as a handler builds it. */
	public static Script script(String... pairs) throws Exception {
		HashMap<String, String> dict = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			dict.put(pairs[i], pairs[i + 1]);
		}
		return Script.getScriptWithDict(dict);
	}

	/** Runs the script of the attribute pairs on the activity, then idles. */
	public static boolean run(Activity activity, String... pairs) throws Exception {
		boolean result = script(pairs).execIfEnabled(activity);
		idle();
		return result;
	}

	/** The current results of a feed path such as "/712/item". */
	public static QueryResults results(String feed) {
		return AppResource.getQueryMgrWithDataSourcePath(new DataSourcePath(feed)).getCurrentQueryResults();
	}

	/** One column of every row of the results. */
	public static List<String> column(QueryResults results, String column) {
		ArrayList<String> values = new ArrayList<String>();
		for (int i = 0; i < results.getCount(); i++) {
			values.add(results.getRowAtIndex(i).getObjectForKey(column));
		}
		return values;
	}

	/** The texts of the TextViews shown in the view and its children. */
	public static List<String> texts(View view) {
		ArrayList<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits (idling the main looper) for work done on another thread; false on timeout. */
	public static boolean await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250; i++) {
			idle();
			if (done.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}

package com.briviro.onn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.briviro.stubs.ChatServerStub;
import com.briviro.stubs.FeedServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * Shared by the tests: the stand-in servers on the ports app.xml names, the launched app, and
 * the activities it starts.
 */
public final class TestApp {
	private static FeedServer sFeedServer;
	private static ChatServerStub sChatServer;

	private TestApp() {
	}

	public static synchronized void startServers() throws Exception {
		if (sFeedServer == null) {
			sFeedServer = new FeedServer();
			sFeedServer.start(8089);
			sChatServer = new ChatServerStub();
			sChatServer.start(8091);
		}
	}

	/** Starts the launcher as Android would, lets the launch event run, and returns the view it switched to. */
	public static AppViewControllerActivity launch() throws Exception {
		startServers();
		AppViewControllerActivity launcher = Robolectric.buildActivity(AppViewControllerActivity.class).setup().get();
		idle();
		AppViewControllerActivity next = follow(launcher);
		return next == null ? launcher : next;
	}

	/** Creates the AppViewControllerActivity that `from` started last, or null when it started none. */
	public static AppViewControllerActivity follow(Activity from) {
		Intent intent = null;
		for (Intent started; (started = shadowOf(from).getNextStartedActivity()) != null; ) {
			intent = started;
		}
		if (intent == null || intent.getComponent() == null
				|| !intent.getComponent().getClassName().equals(AppViewControllerActivity.class.getName())) {
			return null;
		}
		AppViewControllerActivity next = Robolectric.buildActivity(AppViewControllerActivity.class, intent).setup().get();
		idle();
		return next;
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

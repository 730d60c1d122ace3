/*
 * Tests of the scripts that hand content to other apps or services: email, sms, share, call,
 * event_add, url_open, url_get and event_log. Each script runs on ScriptTestCase's activity. The
 * recorded Intent is then read from the shadow activity, and the reporting entries from logged().
 * Email and sms start their activity for a result, with request codes defined in Script.
 */
package com.briviro.onn.models.other.scripts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.briviro.onn.TestApp;
import com.briviro.onn.managers.DictMgr;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class SharingScriptsTest extends ScriptTestCase {

	@Test
	public void emailOpensChooserForResultAndLogsShare() throws Exception {
		// Runs the customEmailshare handler's scripts in order.
		runAll(ESEventScripts.customEmailshare());

		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Starting for a result with EMAIL_RESULT lets the activity tell the email's return apart
		// from others.
		assertEquals(Script.EMAIL_RESULT, started.requestCode);
		Intent email = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.publisher.example/r/app"));
		// The share is logged at once, with an empty value and a result of Unknown.
		assertEquals("share type=email value= result=Unknown", logged().get(0));

		// an image block's picture goes along, written whole before the chooser opens
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// openLoaded waits for view 2718 to load so block 16423's image is present.
		activity = TestApp.openLoaded("2718");
		// The script is run directly, without idling, so the attachment checked below must already
		// be written when the chooser opens.
		TestApp.script("action", "email", "block", "16423").execIfEnabled(activity);
		Intent withImage = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri attachment = withImage.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(attachment.getPath()).length() > 0);
	}

	@Test
	public void smsAndShareHandOnTheTextAndLogTheShare() throws Exception {
		DictMgr.getInstance().setDictValue("story", "Story 7");
		// Both the message and reporting_value are templates, filled from the dictionary.
		run("action", "sms", "number", "5551234", "message", "See [[dict:story]]", "reporting_value", "[[dict:story]]");
		IntentForResult sms = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Script.SEND_SMS_RESULT, sms.requestCode);
		// The text and the number travel as the sms_body and address extras.
		assertEquals("See Story 7", sms.intent.getStringExtra("sms_body"));
		assertEquals("5551234", sms.intent.getStringExtra("address"));

		run("action", "share", "subject", "Hi", "body", "Look", "reporting_value", "s1");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("Look", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// Both shares are logged, in order, each with the value its script was given.
		assertArrayEquals(new Object[] { "share type=sms value=Story 7 result=Unknown",
				"share type=share value=s1 result=Unknown" }, logged().toArray());
	}

	@Test
	public void callDialsTheNumber() throws Exception {
		run("action", "call", "number", "5551234");
		Intent call = shadowOf(activity).getNextStartedActivity();
		// The call starts at once with ACTION_CALL and a tel: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5551234", call.getDataString());
	}

	@Test
	public void eventAddWorksOutBeginEndAndAllDay() throws Exception {
		// GMT start plus a 90 minute duration: a timed event
		run("action", "event_add", "title", "Launch", "start_date", "2011-05-01 12:00", "date_format",
				"yyyy-MM-dd HH:mm", "duration", "90");
		Intent timed = shadowOf(activity).getNextStartedActivity();
		// The calendar intent carries the event's MIME type.
		assertEquals("vnd.android.cursor.item/event", timed.getType());
		// beginTime is the start parsed in GMT as milliseconds, since local is not set.
		assertEquals(1304251200000L, timed.getLongExtra("beginTime", 0));
		// endTime adds the duration: 90 minutes times 60000 ms, or 5,400,000 ms, after the begin
		// time.
		assertEquals(1304251200000L + 90 * 60000, timed.getLongExtra("endTime", 0));
		assertFalse(timed.getBooleanExtra("allDay", true));
		assertEquals("Launch", timed.getStringExtra("title"));

		// neither end_date nor duration: all day, and no end time
		run("action", "event_add", "start_date", "2011-05-01", "date_format", "yyyy-MM-dd", "local", "yes");
		// local is set, and with no end the event is all day and carries no endTime extra.
		Intent allDay = shadowOf(activity).getNextStartedActivity();
		assertTrue(allDay.getBooleanExtra("allDay", false));
		assertFalse(allDay.hasExtra("endTime"));
	}

	@Test
	public void urlOpenShowsTheUrlAndSkipsABlankOne() throws Exception {
		assertTrue(run("action", "url_open", "url", "http://www.example.com/terms"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/terms", view.getDataString());

		// A blank URL makes the script fail and start nothing.
		assertFalse(run("action", "url_open", "url", " "));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void urlGetRequestsTheUrlOnAThread() throws Exception {
		// The server thread hands each request URI to this queue of capacity 1.
		final BlockingQueue<String> requests = new ArrayBlockingQueue<String>(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			// 204 with a length of -1 answers with no body.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		try {
			DictMgr.getInstance().setDictValue("story", "7");
			assertTrue(run("action", "url_get", "url",
					"http://127.0.0.1:" + server.getAddress().getPort() + "/ping?story=[[dict:story]]"));
			// The request happens off the test thread, so poll waits up to 5 seconds. The
			// dictionary value is expanded into the query string.
			assertEquals("/ping?story=7", requests.poll(5, TimeUnit.SECONDS));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void eventLogReachesAppXmlReportingWithItsVars() throws Exception {
		DictMgr.getInstance().setDictValue("section", "Shows");
		run("action", "event_log", "type", "video", "value", "clip-7");

		// The event reaches the recording ReportingMgr as the first entry.
		assertEquals("event type=video value=clip-7", logged().get(0));
		boolean fromAppXml = false;
		// The app.xml log reporter writes the entry with a [log] prefix and appends its configured
		// var, section, filled from the dictionary.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportingMgr")) {
			fromAppXml |= item.msg.equals("[log] event type=video value=clip-7 section=Shows");
		}
		assertTrue("app.xml's <reporting type=\"log\"> with var section", fromAppXml);
	}
}

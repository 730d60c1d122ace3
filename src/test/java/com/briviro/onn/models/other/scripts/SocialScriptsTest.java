/*
 * Tests the social scripts for Facebook and Twitter on ScriptTestCase's activity, against the
 * SocialService classes that record what the app sends. Most posting tests run a script, answer
 * the confirm dialog it shows, idle the main looper, then check the newest recorded post and the
 * reporting entries. The login tests instead check the token saved in the "social" preferences and
 * the toast shown.
 */
package com.briviro.onn.models.other.scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.briviro.onn.TestApp;
import com.briviro.onn.managers.FacebookMgr;
import com.briviro.stubs.social.SocialService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SocialScriptsTest extends ScriptTestCase {

	/**
	 * The newest post the service recorded, or null when it holds none; reading from the end keeps
	 * posts from earlier tests out of the check.
	 */
	private static SocialService.Post lastPost(SocialService service) {
		List<SocialService.Post> posts = service.getPosts();
		return posts.isEmpty() ? null : posts.get(posts.size() - 1);
	}

	/**
	 * Message of the most recent alert dialog, so it must be called after the script under test
	 * has shown its dialog.
	 */
	private static CharSequence alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	@Test
	public void facebookLoginSignsInAndKeepsTheToken() throws Exception {
		run("action", "facebook_login");
		assertNotNull(activity.getSharedPreferences("social", Context.MODE_PRIVATE).getString("facebook_token", null));
		assertEquals("Signed in to Facebook.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookPostAsksFirstThenPostsTheStoryAndLogsIt() throws Exception {
		// The event's scripts run in order; the first script's prompt becomes the confirm dialog's
		// title, and its description is what the post carries.
		ArrayList<Script> handler = ESEventScripts.customFacebookshare();
		runAll(handler);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(handler.get(0).getAttribute("prompt"), shadowOf(confirm).getTitle().toString());

		// The post only happens after the positive button is tapped, and idling lets it finish
		// before the service is read.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		SocialService.Post post = lastPost(SocialService.FACEBOOK);
		assertEquals("feed", post.kind);
		assertEquals("http://www.publisher.example/r/app", post.fields.get("link"));
		assertEquals(handler.get(0).getAttribute("description"), post.fields.get("description"));
		assertEquals("share type=facebook value= result=Success", logged().get(0));
	}

	@Test
	public void facebookPostCancelledPostsNothing() throws Exception {
		// The count is taken first because SocialService.FACEBOOK is shared and may already hold
		// posts from other tests.
		int before = SocialService.FACEBOOK.getPosts().size();
		run("action", "facebook_post", "linkText", "Story", "linkUrl", "http://example.com/7", "reporting_value", "7");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestApp.idle();
		assertEquals(before, SocialService.FACEBOOK.getPosts().size());
		assertEquals("share type=facebook value=7 result=Cancelled", logged().get(0));
	}

	@Test
	public void facebookUploadWithoutAPictureTellsTheUser() throws Exception {
		// With no block of that ID there is no picture; await idles until the failure entry is
		// logged before the dialog is checked.
		run("action", "facebook_upload", "block", "no-such-block", "caption", "Me", "reporting_value", "p1");
		assertTrue(TestApp.await(() -> !logged().isEmpty()));
		assertEquals("share type=facebook_photo value=p1 result=Failure", logged().get(0));
		assertEquals("There is no picture to upload.", alertMessage());

		// the same manager with a picture uploads it
		FacebookMgr.getInstance(activity).uploadImage(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
				"Me", "p2");
		SocialService.Post photo = lastPost(SocialService.FACEBOOK);
		assertEquals("photo", photo.kind);
		assertEquals("Me", photo.fields.get("caption"));
		// A positive byte count shows the 4 by 4 bitmap was encoded and sent with the photo post.
		assertTrue(photo.imageBytes > 0);
		assertEquals("share type=facebook_photo value=p2 result=Success", logged().get(1));
	}

	@Test
	public void twitterSignsInThenPostsTheShortenedStatusTheUserSawAndRefusesAnOverLongOne() throws Exception {
		run("action", "twitter_login");
		assertEquals("Signed in to Twitter.", ShadowToast.getTextOfLatestToast());
		assertNotNull(activity.getSharedPreferences("social", Context.MODE_PRIVATE).getString("twitter_token", null));

		String link = "http://localhost:8089/story/101";
		run("action", "twitter_post", "message", "Watch " + link, "shortener", "bitly", "reporting_value", "t1");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirm dialog's view is an EditText holding the status as the user saw it, with the
		// link already shortened.
		String status = ((EditText) shadowOf(confirm).getView()).getText().toString();
		assertEquals("Watch " + SocialService.shorten(link), status);
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		assertEquals(status, lastPost(SocialService.TWITTER).fields.get("status"));
		assertEquals("share type=twitter value=t1 result=Success", logged().get(0));

		int before = SocialService.TWITTER.getPosts().size();
		// This builds 141 'x' characters, one over the 140 limit, so the post is refused and the
		// count stays the same.
		run("action", "twitter_post", "message", new String(new char[141]).replace('\0', 'x'), "silent", "true",
				"reporting_value", "t2");
		TestApp.idle();
		assertEquals("Could not post to Twitter: status is over 140 characters", alertMessage());
		assertEquals(before, SocialService.TWITTER.getPosts().size());
		assertEquals("share type=twitter value=t2 result=Failure", logged().get(1));
	}
}

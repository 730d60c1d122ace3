/*
 * Tests of the media scripts, run on ScriptTestCase's activity, with logged() holding what
 * reporting received. media_play only records an intent for VideoPlayer, so the test builds that
 * activity from the intent to check its VideoView and the tracked event. sound_play is checked
 * through ShadowMediaPlayer, media_play_rhythm through AdManager's record of played videos,
 * photo_select through a simulated gallery result, and image_save through the storage state and
 * the alert it shows.
 */
package com.briviro.onn.models.other.scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.briviro.onn.VideoPlayer;
import com.briviro.onn.TestApp;
import com.briviro.onn.managers.DictMgr;
import com.rhythmnewmedia.android.videoad.AdManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MediaScriptsTest extends ScriptTestCase {

	@Test
	public void mediaPlayStartsVideoPlayerWhichPlaysAndTracksIt() throws Exception {
		// reporting_value is what is logged as the video event once the player is built.
		run("action", "media_play", "source", "http://127.0.0.1/clip7.mp4", "reporting_value", "clip-7");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());

		// Robolectric only records started activities, so building one from the recorded intent is
		// what runs VideoPlayer's setup.
		VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
		// The video view is the first child of the first view under the content frame.
		ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://127.0.0.1/clip7.mp4", shadowOf((VideoView) root.getChildAt(0)).getVideoURIString());
		assertTrue(logged().contains("event type=video value=clip-7"));
	}

	@Test
	public void videoPlayerClosesOnATemplateThatFoundNothing() {
		// The source template finds no data, so it stays unexpanded, and the player refuses it.
		Intent intent = new Intent(activity, VideoPlayer.class).putExtra("source", "[[ds:/535/item/video]]");
		// The player finishes during setup and explains why in a toast.
		assertTrue(Robolectric.buildActivity(VideoPlayer.class, intent).setup().get().isFinishing());
		assertEquals("This video is not available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soundPlayStartsTheSource() throws Exception {
		final MediaPlayer[] made = new MediaPlayer[1];
		// The create listener captures the MediaPlayer the script makes, since the script does not
		// hand it back.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made[0] = player);
		// This registers a 500 ms clip for the source so the shadow player has media to start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/beep.mp3"),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		run("action", "sound_play", "source", "http://127.0.0.1/beep.mp3");
		assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(made[0])).getState());
	}

	@Test
	public void mediaPlayRhythmHandsTheVideoToTheAdSdk() throws Exception {
		// Each played entry reads app id, identifier, video name, mode and thumbnail state,
		// separated by bars.
		run("action", "media_play_rhythm", "app_id", "rh-1", "identifier", "http://127.0.0.1/v1.mp4",
				"video_name", "Clip");
		List<String> played = AdManager.getPlayed();
		// the app is debuggable: test mode
		assertEquals("rh-1|http://127.0.0.1/v1.mp4|Clip|test|none", played.get(played.size() - 1));
		// The video's identifier also goes to a started activity as its source extra.
		assertEquals("http://127.0.0.1/v1.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("source"));

		// a remote thumbnail comes off the UI thread: the script returns while it is on its way,
		// and the video plays with it once it is in
		CountDownLatch send = new CountDownLatch(1);
		// A 4 by 4 PNG is served as the thumbnail.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system pick a free port, which is read back through getAddress for the
		// thumbnail URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				// The handler holds its answer until the latch is released, or for at most 5
				// seconds, so the thumbnail is still on its way when the script returns.
				send.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			int before = AdManager.getPlayed().size();
			run("action", "media_play_rhythm", "app_id", "rh-1", "identifier", "http://127.0.0.1/v2.mp4",
					"video_name", "Clip 2", "thumbnail", "http://127.0.0.1:" + server.getAddress().getPort() + "/t.png");
			// Nothing has played yet while the thumbnail is held back.
			assertEquals(before, AdManager.getPlayed().size());
			send.countDown();
			// Releasing the latch lets the thumbnail arrive, and the wait polls until the play is
			// recorded.
			assertTrue(TestApp.await(() -> AdManager.getPlayed().size() > before));
			assertEquals("rh-1|http://127.0.0.1/v2.mp4|Clip 2|test|thumbnail", AdManager.getPlayed().get(before));
		} finally {
			server.stop(0);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a file that is no picture decodes to nothing
	public void photoSelectKeepsTheChosenPhotosUri() throws Exception {
		// A 40 by 30 picture, larger than the maxDimension of 20 passed below.
		File picked = new File(activity.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// no camera: straight to the gallery
		run("action", "photo_select", "selectedPhotoKey", "my_photo", "maxDimension", "20");
		// With no camera the script asks for content straight away, and the test reads that
		// request back to answer it.
		IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

		// Returns the file as the gallery's pick; the key is set later, so the next line waits for
		// it.
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		assertTrue(TestApp.await(() -> DictMgr.getInstance().getDictValue("my_photo") != null));
		Uri saved = Uri.parse(DictMgr.getInstance().getDictValue("my_photo"));
		// The stored URI points at a non-empty file.
		assertTrue(new File(saved.getPath()).length() > 0);

		// a pick that is no picture ends as a cancel and keeps the photo chosen before
		ArrayList<Script> cancelled = new ArrayList<Script>();
		// The cancel event's handler sets a marker key, so the test can tell that the cancel path
		// ran.
		cancelled.add(TestApp.script("action", "dict_add", "key", "photo_cancelled", "value", "yes"));
		activity.getESView().addEvent("selectPhotoCancel", cancelled);
		File broken = new File(activity.getCacheDir(), "broken.png");
		try (FileOutputStream out = new FileOutputStream(broken)) {
			// Bytes that are no image; under native graphics they decode to nothing.
			out.write("no picture".getBytes());
		}
		run("action", "photo_select", "selectedPhotoKey", "my_photo", "maxDimension", "20");
		gallery = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
		assertTrue(TestApp.await(() -> DictMgr.getInstance().getDictValue("photo_cancelled") != null));
		// The earlier choice is still stored under the key.
		assertEquals(saved.toString(), DictMgr.getInstance().getDictValue("my_photo"));
	}

	@Test
	public void imageSaveWithoutStorageShowsTheAlert() throws Exception {
		// With storage removed the script fails and shows its alert.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(run("action", "image_save", "block", "16479"));
		assertEquals("Cannot Save Image", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// storage, but no such block: failure, no alert
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounted storage but an unknown block still fails, and no new alert is checked.
		assertFalse(run("action", "image_save", "block", "no-such-block"));
	}
}

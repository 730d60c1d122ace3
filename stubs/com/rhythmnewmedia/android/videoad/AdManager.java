package com.rhythmnewmedia.android.videoad;

import android.app.Activity;
import android.content.Intent;

import com.briviro.onn.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Rhythm video ad SDK's AdManager (an outside ad service that plays an ad, then
 * the video it serves by id). No ads and no network here: playVideo records the call and plays the
 * video id as a source in the app's own VideoPlayer. Only the members the app calls, plus
 * getPlayed() to read the record.
 */
public final class AdManager {

	private static boolean sTestMode;
	private static String sAppId;
	private static final List<String> sPlayed = new ArrayList<String>();

	private AdManager() {
	}

	public static void setInTestMode(boolean testMode) {
		sTestMode = testMode;
	}

	public static boolean isInTestMode() {
		return sTestMode;
	}

	public static void setAppId(String appId) {
		sAppId = appId;
	}

	/** Records "appId|id|name|test|thumbnail" and starts VideoPlayer with the video id. */
	public static void playVideo(Activity activity, VideoInfoObject video) {
		synchronized (sPlayed) {
			sPlayed.add(sAppId + "|" + video.getId() + "|" + video.getName() + "|" + (sTestMode ? "test" : "live")
					+ "|" + (video.getThumbnail() != null ? "thumbnail" : "none"));
		}
		Intent intent = new Intent(activity, VideoPlayer.class);
		intent.putExtra(VideoPlayer.EXTRA_SOURCE, video.getId());
		intent.putExtra(VideoPlayer.EXTRA_REPORTING_VALUE, video.getName());
		activity.startActivity(intent);
	}

	public static List<String> getPlayed() {
		synchronized (sPlayed) {
			return new ArrayList<String>(sPlayed);
		}
	}
}

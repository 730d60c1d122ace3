/*
 * Opens the app's VideoPlayer activity with the source attribute and the reporting value passed as
 * intent extras.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.content.Intent;

import com.briviro.onn.VideoPlayer;

/**
 * Plays a media source in the video player.
 */
public class PlayMediaScript extends Script {

	@Override
	public String getType() {
		return MEDIA_PLAY;
	}

	private String getSource() {
		return expandKey("source");
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {
		// The explicit intent targets VideoPlayer directly; the source extra may be null when the
		// attribute is absent, and it is not checked here.
		Intent intent = new Intent(context, VideoPlayer.class);
		intent.putExtra(VideoPlayer.EXTRA_SOURCE, getSource());
		intent.putExtra(VideoPlayer.EXTRA_REPORTING_VALUE, getReportingValue());
		context.startActivity(intent);
		return true;
	}
}

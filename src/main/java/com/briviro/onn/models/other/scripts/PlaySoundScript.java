/*
 * Hands the source attribute to the application-wide AppResource instance, which performs the
 * audio playback; the script always reports success.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;

/**
 * Plays an audio source.
 */
public class PlaySoundScript extends Script {

	@Override
	public String getType() {
		return SOUND_PLAY;
	}

	private String getSource() {
		return expandKey("source");
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {
		AppResource.getInstance().playAudio(getSource());
		return true;
	}
}

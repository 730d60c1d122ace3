/*
 * Plays a Rhythm video ad for the identifier and video name attributes, optionally attaching a
 * thumbnail image. Ad-hoc builds switch the AdManager into test mode, which lets playback proceed
 * without an app id. Remote thumbnails are fetched on a background thread and playback is then
 * handed back to the UI thread, while local thumbnails load inline.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.rhythmnewmedia.android.videoad.AdManager;
import com.rhythmnewmedia.android.videoad.VideoInfoObject;
import com.briviro.onn.AppResource;
import com.briviro.onn.util.AppImage;
import com.briviro.onn.util.Util;
import com.briviro.onn.views.ESImageView;

public class PlayVideoRhythmScript extends Script {

	public static final String APP_ID = "app_id";
	public static final String IDENTIFIER = "identifier";
	public static final String THUMBNAIL = "thumbnail";
	public static final String VIDEO_NAME = "video_name";

	@Override
	public String getType() {
		return MEDIA_PLAY_RHYTHM;
	}

	@Override
	public boolean exec(Activity context) {
		if (AppResource.getInstance().isAdHocBuild()) {
			AdManager.setInTestMode(true);
		}
		String rhythmAppId = getAppId();
		// Playback needs either an app id or test mode; in test mode without an id a warning toast
		// is shown, but the video still plays.
		if (rhythmAppId != null || AdManager.isInTestMode()) {
			if (rhythmAppId != null) {
				AdManager.setAppId(rhythmAppId);
			} else {
				Toast.makeText(context, "Missing Rhythm App Id", Toast.LENGTH_LONG).show();
			}

			VideoInfoObject videoToPlay = new VideoInfoObject(getIdentifier(), getVideoName());
			String thumbNail = getThumbnail();
			// Skip thumbnails that still contain unexpanded template markers
			if (!TextUtils.isEmpty(thumbNail) && !thumbNail.contains("[[")) {
				Bitmap bitMapThumbnail;
				// Local file URLs load through AppImage, and others through ESImageView's loader,
				// off the UI thread, and the video plays once the download ends. If loading fails,
				// the video plays without a thumbnail.
				if (Util.isLocalFileURL(thumbNail)) {
					bitMapThumbnail = AppImage.getImageWithPath(thumbNail);
				} else {
					new Thread() {
						public void run() {
							final Bitmap bitmap = ESImageView.LoadUrlImageTask.getExternalBitmap(null, thumbNail);
							context.runOnUiThread(new Runnable() {
								public void run() {
									if (bitmap != null) {
										videoToPlay.setThumbnail(bitmap);
									}
									AdManager.playVideo(context, videoToPlay);
								}
							});
						}
					}.start();
					// Returning here keeps the synchronous playVideo below from also running, so
					// the video starts once, after the download.
					return true;
				}
				if (bitMapThumbnail != null) {
					videoToPlay.setThumbnail(bitMapThumbnail);
				}
			}
			AdManager.playVideo(context, videoToPlay);
		} else {
			// Reached only outside test mode with no app id, so nothing plays.
			Toast.makeText(context, "Missing Rhythm App Id", Toast.LENGTH_LONG).show();
		}
		return true;
	}

	private String getAppId() {
		return expandKey(APP_ID);
	}

	private String getIdentifier() {
		return expandKey(IDENTIFIER);
	}

	private String getThumbnail() {
		return expandKey(THUMBNAIL);
	}

	/**
	 * A missing video name becomes an empty string, whereas a null identifier is passed to
	 * VideoInfoObject unchanged.
	 */
	private String getVideoName() {
		return Util.blankIfNull(expandKey(VIDEO_NAME));
	}

}

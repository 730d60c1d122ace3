package com.briviro.onn;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.managers.TrackingMgr;

/**
 * Plays the video named by the intent extra "source" (a URL, a content/file URI or a file path) full
 * screen with the standard controls, and tracks the extra "Reporting Value" as a "video" event. It
 * closes itself when the video ends or cannot be played.
 */
public class VideoPlayer extends Activity {

	private static final String CLASS_TAG = VideoPlayer.class.getSimpleName();
	public static final String EXTRA_SOURCE = "source";
	public static final String EXTRA_REPORTING_VALUE = "Reporting Value";

	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String source = getIntent().getStringExtra(EXTRA_SOURCE);
		if (TextUtils.isEmpty(source) || source.contains("[[")) {
			// blank, or a template that had nothing to expand to
			LogMgr.error(CLASS_TAG, "no video source: " + source);
			Toast.makeText(this, "This video is not available.", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		mVideoView = new VideoView(this);
		layout.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		setContentView(layout);

		MediaController controller = new MediaController(this);
		controller.setAnchorView(mVideoView);
		mVideoView.setMediaController(controller);
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				LogMgr.error(CLASS_TAG, "cannot play video (" + what + "," + extra + ")");
				Toast.makeText(VideoPlayer.this, "This video cannot be played.", Toast.LENGTH_LONG).show();
				finish();
				return true;
			}
		});
		mVideoView.setVideoURI(toUri(source));
		mVideoView.requestFocus();
		mVideoView.start();

		String reportingValue = getIntent().getStringExtra(EXTRA_REPORTING_VALUE);
		TrackingMgr.getInstance().logUserObjectType("video", TextUtils.isEmpty(reportingValue) ? source : reportingValue);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoView != null && isFinishing()) {
			mVideoView.stopPlayback();
		}
	}

	/**
	 * A path without a scheme is a file on the device.
	 */
	private static Uri toUri(String source) {
		source = source.trim();
		Uri uri = Uri.parse(source);
		if (uri.getScheme() == null) {
			uri = Uri.fromFile(new java.io.File(source));
		}
		return uri;
	}
}

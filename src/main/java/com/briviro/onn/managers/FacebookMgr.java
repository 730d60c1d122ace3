package com.briviro.onn.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.briviro.onn.models.other.scripts.ESPrivateData;
import com.briviro.onn.reporting.ReportingMgr.ReportingLogResult;
import com.briviro.stubs.social.SocialService;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;

/**
 * Facebook sign-in, story posts and photo uploads for the scripts. The app key comes from
 * ESPrivateData. The access token is kept in the app's preferences, so one sign-in lasts. Every
 * post or upload is logged through TrackingMgr with its result. The network itself is reached
 * through SocialService.FACEBOOK.
 */
public class FacebookMgr {

	private static final String CLASS_TAG = FacebookMgr.class.getSimpleName();
	static final String PREFS_NAME = "social";
	private static final String PREF_TOKEN = "facebook_token";
	private static final String NETWORK = "Facebook";
	private static FacebookMgr sInstance;

	/** Runs once a token is at hand. */
	interface SignedIn {
		void run(String token);
	}

	public static synchronized FacebookMgr getInstance(Activity context) {
		if (sInstance == null) {
			sInstance = new FacebookMgr();
		}
		return sInstance;
	}

	public void login(final Activity context) {
		if (getToken(context) != null) {
			Toast.makeText(context, "You are signed in to Facebook.", Toast.LENGTH_SHORT).show();
			return;
		}
		withSession(context, null, null, new SignedIn() {
			public void run(String token) {
				toast(context, "Signed in to Facebook.");
			}
		});
	}

	/**
	 * Posts a story: a link (linkText, linkUrl), its picture and description. The script hands
	 * over Uri-encoded values (description unencoded when silent). Unless silent, the user sees
	 * the prompt and the story first, may add a message, and chooses to post or cancel.
	 */
	public void publishStoryWithPrompt(final Activity context, String prompt, String linkText, String linkUrl,
			String imageUrl, String description, final boolean silent, final String reportingValue) {
		final LinkedHashMap<String, String> story = new LinkedHashMap<String, String>();
		putField(story, "name", Uri.decode(linkText));
		putField(story, "link", Uri.decode(linkUrl));
		putField(story, "picture", Uri.decode(imageUrl));
		putField(story, "description", silent ? description : Uri.decode(description));
		if (silent) {
			post(context, "feed", story, null, "facebook", reportingValue, true);
			return;
		}

		String title = Uri.decode(prompt);
		final EditText messageView = new EditText(context);
		messageView.setHint("Say something about this...");
		String preview = TextUtils.join("\n", story.values());
		confirm(context, TextUtils.isEmpty(title) ? "Post to Facebook" : title, preview, messageView, "Post",
				new Runnable() {
					public void run() {
						LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
						putField(fields, "message", messageView.getText().toString());
						fields.putAll(story);
						post(context, "feed", fields, null, "facebook", reportingValue, false);
					}
				}, "facebook", reportingValue);
	}

	/**
	 * Uploads a picture with its caption to the user's photos. A null picture is refused.
	 */
	public void uploadImage(final Activity context, Bitmap bitmap, String caption, String reportingValue) {
		if (bitmap == null || bitmap.isRecycled()) {
			LogMgr.warn(CLASS_TAG, "no picture to upload");
			tell(context, NETWORK, "There is no picture to upload.");
			TrackingMgr.getInstance().logShare("facebook_photo", reportingValue, ReportingLogResult.Failure);
			return;
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
		putField(fields, "caption", caption);
		post(context, "photo", fields, png.toByteArray(), "facebook_photo", reportingValue, false);
	}

	private void post(final Activity context, final String kind, final LinkedHashMap<String, String> fields,
			final byte[] image, final String shareType, final String reportingValue, final boolean silent) {
		withSession(context, shareType, reportingValue, new SignedIn() {
			public void run(String token) {
				SocialService.FACEBOOK.publish(token, kind, fields, image, new SocialService.Callback() {
					public void onComplete(String postId) {
						LogMgr.info(CLASS_TAG, kind + " posted: " + postId);
						TrackingMgr.getInstance().logShare(shareType, reportingValue, ReportingLogResult.Success);
						if (!silent) {
							toast(context, "photo".equals(kind) ? "Photo uploaded to Facebook." : "Posted to Facebook.");
						}
					}

					public void onError(String message) {
						failed(context, NETWORK, "Could not post to Facebook: " + message, shareType, reportingValue);
					}
				});
			}
		});
	}

	/**
	 * Runs next with the saved token, or signs in first and saves the new token.
	 */
	private void withSession(final Activity context, final String shareType, final String reportingValue,
			final SignedIn next) {
		String token = getToken(context);
		if (token != null) {
			next.run(token);
			return;
		}
		SocialService.FACEBOOK.signIn(privateKey(ESPrivateData.ESFacebookApiKey),
				privateKey(ESPrivateData.ESFacebookAppSecret), new SocialService.Callback() {
					public void onComplete(String newToken) {
						prefs(context).edit().putString(PREF_TOKEN, newToken).apply();
						next.run(newToken);
					}

					public void onError(String message) {
						failed(context, NETWORK, "Could not sign in to Facebook: " + message, shareType, reportingValue);
					}
				});
	}

	private static String getToken(Context context) {
		return prefs(context).getString(PREF_TOKEN, null);
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static void putField(LinkedHashMap<String, String> fields, String name, String value) {
		// a template that found nothing to expand to counts as blank
		if (!TextUtils.isEmpty(value) && !value.contains("[[")) {
			fields.put(name, value.trim());
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Helpers shared with TwitterMgr.

	/**
	 * The text of an ESPrivateData key: the chars before its '\0', trimmed ("" when blank).
	 */
	static String privateKey(char[] key) {
		int end = 0;
		while (key != null && end < key.length && key[end] != '\0') {
			end++;
		}
		return key == null ? "" : new String(key, 0, end).trim();
	}

	/** Logs the error, tells the user, and logs the share (when there is one) as a failure. */
	static void failed(Activity context, String title, String message, String shareType, String reportingValue) {
		LogMgr.warn(CLASS_TAG, message);
		tell(context, title, message);
		if (shareType != null) {
			TrackingMgr.getInstance().logShare(shareType, reportingValue, ReportingLogResult.Failure);
		}
	}

	/** An alert with an OK button (a toast when the activity is closing), on the UI thread. */
	static void tell(final Activity context, final String title, final String message) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				if (context.isFinishing()) {
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				} else {
					new AlertDialog.Builder(context).setTitle(title).setMessage(message)
							.setPositiveButton(android.R.string.ok, null).show();
				}
			}
		});
	}

	static void toast(final Activity context, final String message) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Asks before posting: okText runs onOk; cancel (or back) logs the share as cancelled.
	 */
	static void confirm(Activity context, String title, String message, EditText input, String okText,
			final Runnable onOk, final String shareType, final String reportingValue) {
		DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onOk.run();
					}
				}).setNegativeButton(android.R.string.cancel, cancel)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						TrackingMgr.getInstance().logShare(shareType, reportingValue, ReportingLogResult.Cancelled);
					}
				});
		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		if (input != null) {
			builder.setView(input);
		}
		builder.show();
	}
}

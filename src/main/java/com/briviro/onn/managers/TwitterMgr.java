package com.briviro.onn.managers;

import android.text.TextUtils;
import android.widget.EditText;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.models.other.scripts.ESPrivateData;
import com.briviro.onn.reporting.ReportingMgr.ReportingLogResult;
import com.briviro.stubs.social.SocialService;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Twitter sign-in and status posts for the scripts. The consumer key and secret come from
 * ESPrivateData. The access token is kept in the app's preferences. Links in a post can be
 * shortened with bit.ly (shortener "bitly"). Every post is logged through TrackingMgr with its
 * result. The network itself is reached through SocialService.TWITTER (and SocialService.shorten).
 */
public class TwitterMgr {

	private static final String CLASS_TAG = TwitterMgr.class.getSimpleName();
	private static final String PREF_TOKEN = "twitter_token";
	private static final String NETWORK = "Twitter";
	private static final String SHARE_TYPE = "twitter";
	private static final Pattern URL_PATTERN = Pattern.compile("https?://\\S+");

	private final AppViewControllerActivity mContext;

	public TwitterMgr(AppViewControllerActivity context) {
		mContext = context;
	}

	public void login() {
		if (getToken() != null) {
			FacebookMgr.toast(mContext, "You are signed in to Twitter.");
			return;
		}
		withSession(null, null, new FacebookMgr.SignedIn() {
			public void run(String token) {
				FacebookMgr.toast(mContext, "Signed in to Twitter.");
			}
		});
	}

	/**
	 * Posts message as a status. Unless silent, the user sees it first, may edit it, and chooses to
	 * post or cancel.
	 */
	public void post(String message, final String reportingValue, final boolean silent, String shortener) {
		String status = shorten(message == null ? "" : message.trim(), shortener);
		if (silent) {
			send(status, reportingValue, true);
			return;
		}
		final EditText statusView = new EditText(mContext);
		statusView.setText(status);
		FacebookMgr.confirm(mContext, "Post to Twitter", null, statusView, "Tweet", new Runnable() {
			public void run() {
				send(statusView.getText().toString().trim(), reportingValue, false);
			}
		}, SHARE_TYPE, reportingValue);
	}

	private void send(final String status, final String reportingValue, final boolean silent) {
		withSession(SHARE_TYPE, reportingValue, new FacebookMgr.SignedIn() {
			public void run(String token) {
				LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
				fields.put("status", status);
				SocialService.TWITTER.publish(token, "status", fields, null, new SocialService.Callback() {
					public void onComplete(String postId) {
						LogMgr.info(CLASS_TAG, "status posted: " + postId);
						TrackingMgr.getInstance().logShare(SHARE_TYPE, reportingValue, ReportingLogResult.Success);
						if (!silent) {
							FacebookMgr.toast(mContext, "Posted to Twitter.");
						}
					}

					public void onError(String error) {
						FacebookMgr.failed(mContext, NETWORK, "Could not post to Twitter: " + error, SHARE_TYPE,
								reportingValue);
					}
				});
			}
		});
	}

	/**
	 * With shortener "bitly" each link in the message becomes a short one;
	 * otherwise the message stays as it is.
	 */
	private String shorten(String message, String shortener) {
		if (TextUtils.isEmpty(shortener)) {
			return message;
		}
		if (!"bitly".equalsIgnoreCase(shortener.trim())) {
			LogMgr.warn(CLASS_TAG, "unknown shortener " + shortener + ", links left as they are");
			return message;
		}
		Matcher matcher = URL_PATTERN.matcher(message);
		StringBuffer shortened = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(shortened, Matcher.quoteReplacement(SocialService.shorten(matcher.group())));
		}
		matcher.appendTail(shortened);
		return shortened.toString();
	}

	private void withSession(final String shareType, final String reportingValue, final FacebookMgr.SignedIn next) {
		String token = getToken();
		if (token != null) {
			next.run(token);
			return;
		}
		SocialService.TWITTER.signIn(FacebookMgr.privateKey(ESPrivateData.ESTwitterConsumerKey),
				FacebookMgr.privateKey(ESPrivateData.ESTwitterConsumerSecret), new SocialService.Callback() {
					public void onComplete(String newToken) {
						FacebookMgr.prefs(mContext).edit().putString(PREF_TOKEN, newToken).apply();
						next.run(newToken);
					}

					public void onError(String error) {
						FacebookMgr.failed(mContext, NETWORK, "Could not sign in to Twitter: " + error, shareType,
								reportingValue);
					}
				});
	}

	private String getToken() {
		return FacebookMgr.prefs(mContext).getString(PREF_TOKEN, null);
	}
}

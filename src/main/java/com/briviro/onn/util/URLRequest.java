package com.briviro.onn.util;

import com.briviro.onn.managers.LogMgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP GET of one URL on its own thread ("fire and forget"): start returns at once, and the
 * listener, when there is one, is called on that thread with the outcome.
 */
public class URLRequest {

	private static final String CLASS_TAG = URLRequest.class.getSimpleName();
	private static final int TIMEOUT_MS = 15000;

	/**
	 * Told the outcome of a request, on the request's thread.
	 */
	public interface Listener {
		/** The server answered; statusCode is its HTTP status, body the text it sent. */
		void requestFinished(URLRequest request, int statusCode, String body);

		void requestFailed(URLRequest request, Exception error);
	}

	private final String mUrl;

	public URLRequest(String url) {
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * Starts the request on a new thread; listener may be null.
	 */
	public void start(final Listener listener) {
		Thread thread = new Thread("URLRequest") {
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(mUrl).openConnection();
					connection.setConnectTimeout(TIMEOUT_MS);
					connection.setReadTimeout(TIMEOUT_MS);
					int status = connection.getResponseCode();
					InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
					String body = readAll(in);
					if (status >= 400) {
						LogMgr.warn(CLASS_TAG, mUrl + " answered " + status);
					}
					if (listener != null) {
						listener.requestFinished(URLRequest.this, status, body);
					}
				} catch (Exception e) {
					LogMgr.warn(CLASS_TAG, mUrl + " failed: " + e);
					if (listener != null) {
						listener.requestFailed(URLRequest.this, e);
					}
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private static String readAll(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

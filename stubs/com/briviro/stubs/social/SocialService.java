package com.briviro.stubs.social;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for outside services: the Facebook and Twitter sign-in/posting services and the bit.ly
 * link shortener. The app's own FacebookMgr and TwitterMgr call it where they would call those
 * services. It does not talk to the network: sign-in succeeds at once whatever the app's key, and
 * every post or photo is only recorded here (see {@link #getPosts()}). Like the real services it
 * rejects an unknown token, an empty post, and a text longer than the network's limit.
 */
public final class SocialService {

	public static final SocialService FACEBOOK = new SocialService("facebook", 0);
	public static final SocialService TWITTER = new SocialService("twitter", 140);

	/** Told the outcome of a call; called on the caller's thread. */
	public interface Callback {
		void onComplete(String result);

		void onError(String message);
	}

	/** One recorded post: its kind ("feed", "photo", "status"), its fields and its image size. */
	public static final class Post {
		public final String kind;
		public final Map<String, String> fields;
		public final int imageBytes;

		Post(String kind, Map<String, String> fields, int imageBytes) {
			this.kind = kind;
			this.fields = fields;
			this.imageBytes = imageBytes;
		}

		@Override
		public String toString() {
			return kind + fields + (imageBytes > 0 ? " image " + imageBytes + " bytes" : "");
		}
	}

	private final String mName;
	private final int mTextLimit;
	private final AtomicInteger mCounter = new AtomicInteger();
	private final List<Post> mPosts = Collections.synchronizedList(new ArrayList<Post>());

	private SocialService(String name, int textLimit) {
		mName = name;
		mTextLimit = textLimit;
	}

	/** Signs in with the app's key and secret; the result is an access token. */
	public void signIn(String key, String secret, Callback callback) {
		callback.onComplete("standin-" + mName + "-" + mCounter.incrementAndGet());
	}

	/** Records a post (image may be null); the result is the new post's id. */
	public void publish(String token, String kind, Map<String, String> fields, byte[] image, Callback callback) {
		if (token == null || !token.startsWith("standin-" + mName + "-")) {
			callback.onError("invalid access token");
			return;
		}
		boolean empty = image == null;
		for (String value : fields.values()) {
			empty &= value == null || value.trim().length() == 0;
		}
		if (empty) {
			callback.onError("missing message or attachment");
			return;
		}
		String text = fields.get("status");
		if (mTextLimit > 0 && text != null && text.length() > mTextLimit) {
			callback.onError("status is over " + mTextLimit + " characters");
			return;
		}
		mPosts.add(new Post(kind, new HashMap<String, String>(fields), image == null ? 0 : image.length));
		callback.onComplete(mName + "-post-" + mCounter.incrementAndGet());
	}

	/** Stands in for bit.ly: a short link made from the long one. */
	public static String shorten(String longUrl) {
		return "http://bit.ly/" + Integer.toString(longUrl.hashCode() & 0x7fffffff, 36);
	}

	/** What was posted so far, oldest first. */
	public List<Post> getPosts() {
		synchronized (mPosts) {
			return new ArrayList<Post>(mPosts);
		}
	}
}

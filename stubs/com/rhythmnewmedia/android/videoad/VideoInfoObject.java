package com.rhythmnewmedia.android.videoad;

import android.graphics.Bitmap;

/**
 * STAND-IN for the Rhythm video ad SDK's VideoInfoObject (an outside ad service): the video to
 * play, by its id and name, with an optional thumbnail. Only the members the app calls.
 */
public class VideoInfoObject {

	private final String mId;
	private final String mName;
	private Bitmap mThumbnail;

	public VideoInfoObject(String id, String name) {
		mId = id;
		mName = name;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public Bitmap getThumbnail() {
		return mThumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		mThumbnail = thumbnail;
	}
}

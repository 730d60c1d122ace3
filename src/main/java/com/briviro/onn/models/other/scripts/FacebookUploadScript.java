package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.graphics.Bitmap;

import com.briviro.onn.AppViewControllerActivity;
import com.briviro.onn.controllers.blocks.BlockViewController;
import com.briviro.onn.managers.FacebookMgr;

/**
 * This script uploads a photo to a Facebook account on behalf of the logged in user. The uploaded image is the current
 * image of the given block.
 */
public class FacebookUploadScript extends Script {

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return FACEBOOK_UPLOAD;
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(final Activity context) {
		// The bitmap is read on a background thread, then the upload starts back on the UI thread.
		// exec returns true before either step runs.
		new Thread() {
			public void run() {
				final Bitmap bitmap = getImage(context);
				context.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						uploadPhoto(context, bitmap);
					}
				});
			}
		}.start();

		return true;
	}

	private void uploadPhoto(Activity context, Bitmap bitmap) {
		FacebookMgr mgr = FacebookMgr.getInstance(context);
		if (mgr != null) {
			mgr.uploadImage(context, bitmap, getCaption(), getReportingValue());
		}
	}

	private String getCaption() {
		return expandKey("caption");
	}

	private String getImageBlockId() {
		return expandKey("block");
	}

	/**
	 * Returns null when the block has no controller. That null bitmap is still handed to
	 * uploadPhoto.
	 */
	private Bitmap getImage(Activity context) {
		Bitmap bitmap = null;
		BlockViewController blockViewController = ((AppViewControllerActivity) context)
				.getControllerForBlock(getImageBlockId());
		if (blockViewController != null) {
			bitmap = blockViewController.getCurrentImage();
		}
		return bitmap;
	}
}

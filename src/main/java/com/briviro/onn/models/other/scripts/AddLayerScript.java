package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppViewControllerActivity;

/**
 * 
 * This script pushes a new view controller on the view stack.
 */
public class AddLayerScript extends Script {

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return LAYER_ADD;
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {
		((AppViewControllerActivity) context).addLayer(getViewId());
		return true;
	}

	/**
	 * This is the expanded view id handed to addLayer. exec casts the context, so it must be an
	 * AppViewControllerActivity.
	 */
	private String getViewId() {
		return expandKey("view");
	}

}

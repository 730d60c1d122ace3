/*
 * Asks the activity to show the block named by the "block" attribute inside the container named by
 * "container". Both ids are expanded keys and may be null.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppViewControllerActivity;

public class SetContainerBlockScript extends Script {

	public String getType() {
		return CONTAINER;
	}
	
	public boolean exec(Activity context) {
		((AppViewControllerActivity) context).replaceBlockInContainer(getContainerId(), getBlockId());
		
		return true;
	}

	private String getContainerId() {
		return expandKey("container");
	}
	
	private String getBlockId() {
		return expandKey("block");
	}
}

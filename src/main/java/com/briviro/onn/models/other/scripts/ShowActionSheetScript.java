/*
 * Looks up the block named by the "block" attribute and shows it through an ActionSheetController.
 * showActionSheet receives true for a DialogBlock and false for a plain ActionSheetBlock.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;
import com.briviro.onn.controllers.other.ActionSheetController;
import com.briviro.onn.models.blocks.ActionSheetBlock;
import com.briviro.onn.models.blocks.Block;
import com.briviro.onn.models.blocks.DialogBlock;

public class ShowActionSheetScript extends Script {
	
	public ShowActionSheetScript() {		
	}

	public String getType() {
		return ACTION_SHEET;
	}

	private Block getBlock() {
		return AppResource.getInstance().getBlockWithID(expandKey("block"));
	}
	
	public boolean exec(Activity context) {
		
		Block block = getBlock();
		// exec returns false when the id names no block or names a block that is not an
		// ActionSheetBlock.
		if (!(block instanceof ActionSheetBlock)) {
			return false;
		}
		ActionSheetController asc = new ActionSheetController((ActionSheetBlock)block);
		
		// These are exact class checks, so any other block class gets a controller but is not
		// shown.
		if(block.getClass().equals(ActionSheetBlock.class)){
			asc.showActionSheet(context, false);
		}else if (block.getClass().equals(DialogBlock.class)){
			asc.showActionSheet(context, true);
		}
		
		return true;
	}

}

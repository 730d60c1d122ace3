/*
 * Shows a modal alert whose message is the template-expanded "prompt" attribute, with one OK
 * button that has no listener; exec reports success once the dialog is handed off.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;
import android.app.AlertDialog;

import com.briviro.onn.util.Util;

public class ShowAlertScript extends Script {

	private static final int DIALOG_ALERT = 200;

	// ---------------------------------------------------------------------------------------------
	@Override
	public String getType() {
		return ALERT;
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public boolean exec(Activity context) {

		AlertDialog aDialog = new AlertDialog.Builder(context).setMessage(
				getPrompt()).setPositiveButton("OK", null).create();

		// The dialog goes to the inherited showDialog helper together with the fixed id 200.
		showDialog(context, DIALOG_ALERT, aDialog);

		return true;
	}

	// ---------------------------------------------------------------------------------------------
	private String getPrompt() {
		// A missing prompt becomes an empty message instead of null.
		return Util.blankIfNull(expandKey("prompt"));
	}
}

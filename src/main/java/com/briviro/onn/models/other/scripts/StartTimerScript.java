/*
 * Starts the app-wide view timer with a duration taken from the template-expanded "seconds"
 * attribute, and always reports success.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.AppResource;

import java.math.BigDecimal;

public class StartTimerScript extends Script {
	
	// ---------------------------------------------------------------------------------------------
	@Override
	public String getType() {
		return TIMER_START;
	}
	
	// ---------------------------------------------------------------------------------------------
	public boolean exec(Activity context) {
		
		AppResource.getInstance().startViewTimer(getSeconds());
		
		return true;
	}

	// ---------------------------------------------------------------------------------------------
	private BigDecimal getSeconds() {
		// The expanded text must be a decimal such as "2.5"; null or non-numeric text makes the
		// BigDecimal constructor throw, so startViewTimer is not reached.
		return new BigDecimal(expandKey("seconds"));
	}
}

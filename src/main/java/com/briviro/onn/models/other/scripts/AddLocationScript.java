/*
 * Builds a location record from the name, latitude and longitude attributes and saves it to the
 * local database, reporting success whatever values are given.
 */
package com.briviro.onn.models.other.scripts;

import android.app.Activity;

import com.briviro.onn.models.other.ESLocation;
import com.briviro.onn.util.Util;

/**
 * 
 * This script adds a Location item to the local database.
 */
public class AddLocationScript extends Script {

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#getType()
	 */
	@Override
	public String getType() {
		return LOC_ADD;
	}

	/**
	 * @see com.briviro.onn.models.other.scripts.Script#exec(android.app.Activity)
	 */
	@Override
	public boolean exec(Activity context) {
		ESLocation location = new ESLocation(getName(), getLatitude(), getLongitude());
		location.save();
		return true;
	}

	/**
	 * Missing attributes become empty strings and surrounding whitespace is dropped, so a name of
	 * "  Home " is stored as "Home"; both coordinate getters below follow the same rule.
	 */
	private String getName() {
		return Util.blankIfNull(expandKey("name")).trim();
	}

	private String getLatitude() {
		return Util.blankIfNull(expandKey("latitude")).trim();
	}

	private String getLongitude() {
		return Util.blankIfNull(expandKey("longitude")).trim();
	}

}

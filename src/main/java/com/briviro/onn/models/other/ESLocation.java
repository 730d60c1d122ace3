package com.briviro.onn.models.other;

import android.content.ContentValues;

import com.briviro.onn.datasource.local.LocalDatabase;

/**
 * A named place (latitude and longitude as given) saved in the local database's "locations"
 * table.
 */
public class ESLocation {
	private final String mName;
	private final String mLatitude;
	private final String mLongitude;

	public ESLocation(String name, String latitude, String longitude) {
		mName = name;
		mLatitude = latitude;
		mLongitude = longitude;
	}

	/**
	 * Inserts the location as a new row.
	 */
	public void save() {
		ContentValues values = new ContentValues();
		values.put("name", mName);
		values.put("latitude", mLatitude);
		values.put("longitude", mLongitude);
		LocalDatabase.save(LocalDatabase.LOCATIONS, 0, values);
	}
}

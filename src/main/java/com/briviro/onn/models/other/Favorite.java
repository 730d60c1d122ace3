package com.briviro.onn.models.other;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.DataSource;
import com.briviro.onn.datasource.local.LocalDatabase;
import com.briviro.onn.managers.LogMgr;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A row of a feed the user kept, saved in the local database's "favorites" table: the feed
 * ("/source id/table", the id even when the path named the source by name), the row's unique key
 * and the row itself (as JSON).
 */
public class Favorite {
	private static final String CLASS_TAG = Favorite.class.getSimpleName();

	private long mId;
	private final String mFeed;
	private final String mPuk;
	private final HashMap<String, String> mRow;

	public Favorite(DataSourcePath feed, String puk, HashMap<String, String> row) {
		this(0, getFeedKey(feed), puk, row);
	}

	private Favorite(long id, String feed, String puk, HashMap<String, String> row) {
		mId = id;
		mFeed = feed;
		mPuk = puk;
		mRow = row != null ? new HashMap<String, String>(row) : new HashMap<String, String>();
	}

	/**
	 * The feed key a favorite of that path is saved under: "/source id/table".
	 */
	public static String getFeedKey(DataSourcePath feed) {
		String source = feed.getSource();
		App app = AppResource.getInstance().getApp();
		DataSource dataSource = app == null ? null : app.getDataSource(source);
		if (dataSource != null && dataSource.getID() != null) {
			source = dataSource.getID();
		}
		return "/" + source + "/" + feed.getTable();
	}

	public long getId() {
		return mId;
	}

	public String getFeed() {
		return mFeed;
	}

	public String getPuk() {
		return mPuk;
	}

	public HashMap<String, String> getRow() {
		return mRow;
	}

	/**
	 * The saved favorite of the same feed and key, or null when there is none.
	 */
	public Favorite getByExample() {
		ArrayList<Favorite> found = query("feed = ? AND puk = ?", new String[] {mFeed, mPuk});
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Inserts a new favorite, or updates this one once it has been saved.
	 */
	public void save() {
		ContentValues values = new ContentValues();
		values.put("feed", mFeed);
		values.put("puk", mPuk);
		values.put("row", new JSONObject(mRow).toString());
		mId = LocalDatabase.save(LocalDatabase.FAVORITES, mId, values);
	}

	/**
	 * Every saved favorite, oldest first.
	 */
	public static ArrayList<Favorite> getAll() {
		return query(null, null);
	}

	private static ArrayList<Favorite> query(String where, String[] args) {
		ArrayList<Favorite> favorites = new ArrayList<Favorite>();
		SQLiteDatabase db = LocalDatabase.getInstance().getReadableDatabase();
		Cursor cursor = db.query(LocalDatabase.FAVORITES, new String[] {LocalDatabase.ID, "feed", "puk", "row"},
				where, args, null, null, LocalDatabase.ID);
		try {
			while (cursor.moveToNext()) {
				favorites.add(new Favorite(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
						parseRow(cursor.getString(3))));
			}
		} finally {
			cursor.close();
		}
		return favorites;
	}

	private static HashMap<String, String> parseRow(String json) {
		HashMap<String, String> row = new HashMap<String, String>();
		if (json != null) {
			try {
				JSONObject object = new JSONObject(json);
				for (Iterator<String> keys = object.keys(); keys.hasNext();) {
					String key = keys.next();
					row.put(key, object.isNull(key) ? null : object.getString(key));
				}
			} catch (JSONException e) {
				LogMgr.error(CLASS_TAG, "Unreadable favorite row", e);
			}
		}
		return row;
	}
}

package com.briviro.onn.models.other;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briviro.onn.datasource.local.LocalDatabase;

import java.util.ArrayList;

/**
 * A to-do item (a name and a tag) saved in the local database's "todo_items" table.
 */
public class ToDoItem {
	private long mId;
	private String mName;
	private String mTag;

	/**
	 * 0 until the item has been saved.
	 */
	public long getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getTag() {
		return mTag;
	}

	public void setTag(String tag) {
		mTag = tag;
	}

	/**
	 * Inserts a new item, or updates this one once it has been saved.
	 */
	public void save() {
		ContentValues values = new ContentValues();
		values.put("name", mName);
		values.put("tag", mTag);
		mId = LocalDatabase.save(LocalDatabase.TODO_ITEMS, mId, values);
	}

	/**
	 * Every saved item, oldest first.
	 */
	public static ArrayList<ToDoItem> getAll() {
		ArrayList<ToDoItem> items = new ArrayList<ToDoItem>();
		SQLiteDatabase db = LocalDatabase.getInstance().getReadableDatabase();
		Cursor cursor = db.query(LocalDatabase.TODO_ITEMS, new String[] {LocalDatabase.ID, "name", "tag"},
				null, null, null, null, LocalDatabase.ID);
		try {
			while (cursor.moveToNext()) {
				ToDoItem item = new ToDoItem();
				item.mId = cursor.getLong(0);
				item.mName = cursor.getString(1);
				item.mTag = cursor.getString(2);
				items.add(item);
			}
		} finally {
			cursor.close();
		}
		return items;
	}
}

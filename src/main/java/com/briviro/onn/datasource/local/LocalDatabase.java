package com.briviro.onn.datasource.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briviro.onn.AppResource;
import com.briviro.onn.datasource.Field;
import com.briviro.onn.datasource.PrimaryTable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * The app's local SQLite database: the tables of app.xml's local data sources, made from their
 * fields, and the app's own records (favorites, to-do items, locations). Every row has an
 * "_id" key; every other column is TEXT.
 */
public class LocalDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "app.db";
    private static final int DATABASE_VERSION = 1;
    public static final String ID = "_id";
    public static final String FAVORITES = "favorites";
    public static final String TODO_ITEMS = "todo_items";
    public static final String LOCATIONS = "locations";

    private static LocalDatabase sInstance;
    /** How many times each table has been written to through noteChanged. */
    private static final HashMap<String, Long> sTableVersions = new HashMap<String, Long>();
    private final Context mContext;

    private LocalDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * The database of the running application.
     */
    public static synchronized LocalDatabase getInstance() {
        Context app = AppResource.getInstance();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new LocalDatabase(app);
        }
        return sInstance;
    }

    /**
     * Records a write to the table, so query managers of it read it again.
     */
    public static synchronized void noteChanged(String table) {
        sTableVersions.put(table, getTableVersion(table) + 1);
    }

    public static synchronized long getTableVersion(String table) {
        Long version = sTableVersions.get(table);
        return version == null ? 0 : version;
    }

    /**
     * Writes the values as a new row of the table when id is 0, else over row id, and records
     * the write. Returns the row's id.
     */
    public static long save(String table, long id, ContentValues values) {
        SQLiteDatabase db = getInstance().getWritableDatabase();
        if (id > 0) {
            db.update(table, values, ID + " = ?", new String[] {String.valueOf(id)});
        } else {
            id = db.insertOrThrow(table, null, values);
        }
        noteChanged(table);
        return id;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, FAVORITES, "feed", "puk", "row");
        createTable(db, TODO_ITEMS, "name", "tag");
        createTable(db, LOCATIONS, "name", "latitude", "longitude");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the first
    }

    /**
     * Makes the table of an app.xml local table when it is missing, and adds the columns of fields
     * it lacks.
     */
    public void ensureTable(PrimaryTable table) {
        SQLiteDatabase db = getWritableDatabase();
        String[] columns = new String[table.getFields().size()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = table.getFields().get(i).getName();
        }
        createTable(db, table.getName(), columns);

        HashSet<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.getName()) + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        } finally {
            cursor.close();
        }
        for (Field field : table.getFields()) {
            if (field.getName() != null && !existing.contains(field.getName())) {
                db.execSQL("ALTER TABLE " + quote(table.getName()) + " ADD COLUMN " + quote(field.getName()) + " TEXT");
            }
        }
    }

    private static void createTable(SQLiteDatabase db, String name, String... columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : new LinkedHashSet<String>(Arrays.asList(columns))) {
            if (column != null && !column.equals(ID)) {
                sql.append(", ").append(quote(column)).append(" TEXT");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    /**
     * An SQL identifier for a table or column name from app.xml.
     */
    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}

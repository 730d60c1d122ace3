package com.briviro.onn.datasource.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.briviro.onn.datasource.DataObject;
import com.briviro.onn.datasource.DataSource;
import com.briviro.onn.datasource.PrimaryTable;
import com.briviro.onn.datasource.QueryFilter;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.other.DataSourcePath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * The rows of a table of the local database. Filters become the WHERE clause and the sort field
 * the ORDER BY (rows otherwise come in the order they were saved); values go in as parameters.
 * Only the table's fields and "_id" can be filtered or sorted on. Reads run on the calling
 * thread.
 */
public class LocalQueryMgr extends QueryMgr {
    private static final String CLASS_TAG = LocalQueryMgr.class.getSimpleName();

    private String mSortColumn;
    private boolean mSortDescending;
    private boolean mTableReady;
    /** The table's version (LocalDatabase.getTableVersion) when it was last read. */
    private long mReadVersion = -1;

    /** The query state kept by saveQueryState, null until then. */
    private ArrayList<QueryFilter> mSavedFilters;
    private String mSavedSortColumn;
    private boolean mSavedSortDescending;

    public LocalQueryMgr(DataSource dataSource, PrimaryTable table) {
        super(dataSource, table);
    }

    /**
     * Sorts on the path's column, ascending or descending (text order, case ignored); a path
     * without a column goes back to the order the rows were saved in.
     */
    public synchronized void setSortField(DataSourcePath path, boolean descending) {
        String column = path != null ? path.getColumn() : null;
        if (!TextUtils.isEmpty(column) && !acceptsColumn(column)) {
            LogMgr.warn(CLASS_TAG, "Sort on unknown column " + column + " ignored on " + getPath().getDescription());
            return;
        }
        if (TextUtils.isEmpty(column)) {
            column = null;
        }
        if (!TextUtils.equals(column, mSortColumn) || descending != mSortDescending) {
            mSortColumn = column;
            mSortDescending = descending;
            invalidate();
        }
    }

    /**
     * Keeps the filters and the sort as they are now, for restoreQueryState.
     */
    public synchronized void saveQueryState() {
        mSavedFilters = new ArrayList<QueryFilter>(mFilters);
        mSavedSortColumn = mSortColumn;
        mSavedSortDescending = mSortDescending;
    }

    /**
     * Puts back the filters and the sort that saveQueryState kept; nothing happens when none were
     * kept. The saved state stays, so it can be restored again.
     */
    public synchronized void restoreQueryState() {
        if (mSavedFilters == null) {
            LogMgr.info(CLASS_TAG, "No saved query state for " + getPath().getDescription());
            return;
        }
        mFilters.clear();
        mFilters.addAll(mSavedFilters);
        mSortColumn = mSavedSortColumn;
        mSortDescending = mSavedSortDescending;
        invalidate();
    }

    @Override
    protected boolean acceptsColumn(String column) {
        return LocalDatabase.ID.equals(column) || mTable.hasField(column);
    }

    @Override
    protected synchronized boolean isOutdated() {
        return LocalDatabase.getTableVersion(mTable.getName()) != mReadVersion;
    }

    @Override
    protected boolean fetchesInBackground() {
        return false;
    }

    @Override
    protected Callable<QueryResults> prepareQuery() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(LocalDatabase.quote(mTable.getName()));
        final ArrayList<String> args = new ArrayList<String>();
        String joiner = " WHERE ";
        for (QueryFilter filter : mFilters) {
            sql.append(joiner).append(LocalDatabase.quote(filter.getColumn())).append(' ')
               .append(filter.getOperator()).append(" ?");
            args.add(filter.getValue());
            joiner = " AND ";
        }
        sql.append(" ORDER BY ");
        if (mSortColumn != null) {
            sql.append(LocalDatabase.quote(mSortColumn)).append(" COLLATE NOCASE")
               .append(mSortDescending ? " DESC, " : " ASC, ");
        }
        sql.append(LocalDatabase.ID);
        final String query = sql.toString();

        return new Callable<QueryResults>() {
            public QueryResults call() {
                return runQuery(query, args.toArray(new String[0]));
            }
        };
    }

    private QueryResults runQuery(String sql, String[] args) {
        LocalDatabase database = LocalDatabase.getInstance();
        synchronized (this) {
            if (!mTableReady) {
                database.ensureTable(mTable);
                mTableReady = true;
            }
            mReadVersion = LocalDatabase.getTableVersion(mTable.getName());
        }
        SQLiteDatabase db = database.getReadableDatabase();
        ArrayList<DataObject> rows = new ArrayList<DataObject>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<String, String>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], cursor.getString(i));
                }
                rows.add(new DataObject(row));
            }
        } finally {
            cursor.close();
        }
        return new QueryResults(rows);
    }
}

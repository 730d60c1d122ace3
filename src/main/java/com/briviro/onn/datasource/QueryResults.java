package com.briviro.onn.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of one fetch, with a cursor on the current row. The rows never change; a new fetch
 * makes new results with the cursor on the first row.
 */
public class QueryResults {
    private final List<DataObject> mRows;
    private volatile int mCursorIndex;

    public QueryResults(ArrayList<DataObject> rows) {
        mRows = Collections.unmodifiableList(rows != null ? rows : new ArrayList<DataObject>());
    }

    public int getCount() {
        return mRows.size();
    }

    /**
     * Null for an index outside the rows.
     */
    public DataObject getRowAtIndex(int index) {
        return index >= 0 && index < mRows.size() ? mRows.get(index) : null;
    }

    /**
     * The row under the cursor, null when there are no rows.
     */
    public DataObject getCurrentRow() {
        return getRowAtIndex(mCursorIndex);
    }

    public int getCursorIndex() {
        return mCursorIndex;
    }

    /**
     * An index outside the rows is brought to the nearest row (0 when there are none), so the
     * cursor is always on a row while there is one.
     */
    public void setCursorIndex(int index) {
        mCursorIndex = Math.max(0, Math.min(index, mRows.size() - 1));
    }
}

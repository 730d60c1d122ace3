package com.briviro.onn.datasource;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.other.DataSourcePath;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The query on one table of a data source: its filters, its delegates and its last results.
 * <p>
 * Results are cached until the query changes (a filter added or cleared, the sort changed,
 * {@link #refresh()}). A change drops them, and once the calling code is done (on the main
 * thread's next turn) the delegates get the renewed results, so a handler that sets several
 * filters causes one fetch. Every fetch is numbered by the query it was made for; results or
 * failures of a query that has since changed are never handed on. Delegates are always called on
 * the main thread, after the call that started the fetch has returned. All filters have to hold,
 * on the same column as on different ones.
 */
public abstract class QueryMgr {
    private static final String CLASS_TAG = QueryMgr.class.getSimpleName();

    protected final DataSource mDataSource;
    protected final PrimaryTable mTable;
    private final CopyOnWriteArrayList<QueryDelegate> mDelegates = new CopyOnWriteArrayList<QueryDelegate>();
    /** Guarded by this. */
    protected final ArrayList<QueryFilter> mFilters = new ArrayList<QueryFilter>();
    private QueryResults mCurrentResults;
    /** Counts the changes of the query; a fetch belongs to the generation it started in. */
    private int mGeneration;
    /** The generation whose fetch is under way, or -1. */
    private int mFetchingGeneration = -1;
    private boolean mRenewPosted;

    protected QueryMgr(DataSource dataSource, PrimaryTable table) {
        mDataSource = dataSource;
        mTable = table;
    }

    /**
     * The table's unique key field.
     */
    public String getPuk() {
        return mTable.getPuk();
    }

    /**
     * "/source id/table".
     */
    public DataSourcePath getPath() {
        return new DataSourcePath("/" + mDataSource.getID() + "/" + mTable.getName());
    }

    /**
     * Registers the delegate (once) and returns the cached results. When there are none, a local
     * table is read at once and its rows returned; a remote fetch starts (unless one for this
     * query is under way), null is returned, and the delegate hears of the fetch through its
     * callbacks.
     */
    public QueryResults addDelegate(QueryDelegate delegate) {
        mDelegates.addIfAbsent(delegate);
        synchronized (this) {
            dropOutdatedResults();
            if (mCurrentResults != null) {
                return mCurrentResults;
            }
        }
        if (fetchesInBackground()) {
            startFetch();
            return null;
        }
        return getCurrentQueryResults();
    }

    public void removeDelegate(QueryDelegate delegate) {
        mDelegates.remove(delegate);
    }

    /**
     * The results of the current query. A local table is read at once when they are missing; a
     * remote one gives null until its fetch is done.
     */
    public QueryResults getCurrentQueryResults() {
        Callable<QueryResults> query;
        int generation;
        synchronized (this) {
            dropOutdatedResults();
            if (mCurrentResults != null || fetchesInBackground()) {
                return mCurrentResults;
            }
            query = prepareQuery();
            generation = mGeneration;
        }
        try {
            QueryResults results = query.call();
            synchronized (this) {
                if (generation == mGeneration) {
                    mCurrentResults = results;
                }
            }
            return results;
        } catch (Exception e) {
            LogMgr.error(CLASS_TAG, "Query failed: " + getPath().getDescription(), e);
            notifyFailure(generation, e);
            return null;
        }
    }

    /**
     * Adds a filter on the path's column. A blank criteria adds none; the same filter twice is
     * kept once.
     */
    public void addQueryFilterWithPath(DataSourcePath path, String criteria) {
        String column = path != null ? path.getColumn() : null;
        if (TextUtils.isEmpty(column)) {
            LogMgr.warn(CLASS_TAG, "Filter without a column ignored on " + getPath().getDescription());
            return;
        }
        if (!acceptsColumn(column)) {
            LogMgr.warn(CLASS_TAG, "Filter on unknown column " + column + " ignored on " + getPath().getDescription());
            return;
        }
        QueryFilter filter = QueryFilter.parse(column, criteria);
        if (filter == null) {
            LogMgr.info(CLASS_TAG, "Blank criteria: no filter on " + column);
            return;
        }
        synchronized (this) {
            if (!mFilters.contains(filter)) {
                mFilters.add(filter);
                invalidate();
            }
        }
    }

    /**
     * Removes the filters on the path's column; a path without a column removes them all.
     */
    public synchronized void clearQueryFiltersForPath(DataSourcePath path) {
        String column = path != null ? path.getColumn() : null;
        if (TextUtils.isEmpty(column)) {
            clearQueryFilters();
            return;
        }
        boolean changed = false;
        for (int i = mFilters.size() - 1; i >= 0; i--) {
            if (column.equals(mFilters.get(i).getColumn())) {
                mFilters.remove(i);
                changed = true;
            }
        }
        if (changed) {
            invalidate();
        }
    }

    public synchronized void clearQueryFilters() {
        if (!mFilters.isEmpty()) {
            mFilters.clear();
            invalidate();
        }
    }

    /**
     * Fetches again and gives the new results to every delegate.
     */
    public void refresh() {
        invalidate();
        renew();
    }

    /**
     * Drops the cached results: the query has changed. The delegates get renewed results on the
     * main thread's next turn.
     */
    protected synchronized void invalidate() {
        mGeneration++;
        mCurrentResults = null;
        if (!mRenewPosted) {
            mRenewPosted = true;
            post(new Runnable() {
                public void run() {
                    synchronized (QueryMgr.this) {
                        mRenewPosted = false;
                    }
                    if (!mDelegates.isEmpty()) {
                        renew();
                    }
                }
            });
        }
    }

    /**
     * Fetches the current query unless its results are in or on their way.
     */
    private void renew() {
        if (fetchesInBackground()) {
            startFetch();
            return;
        }
        int generation;
        synchronized (this) {
            if (mCurrentResults != null) {
                return;
            }
            generation = mGeneration;
        }
        QueryResults results = getCurrentQueryResults();
        if (results != null) {
            deliver(generation, results);
        }
    }

    private void dropOutdatedResults() {
        if (mCurrentResults != null && isOutdated()) {
            invalidate();
        }
    }

    /**
     * True when what the cached results were read from has changed since.
     */
    protected boolean isOutdated() {
        return false;
    }

    /**
     * True when the column may be filtered or sorted on.
     */
    protected boolean acceptsColumn(String column) {
        return true;
    }

    /**
     * True when a fetch takes long enough to run off the calling thread.
     */
    protected abstract boolean fetchesInBackground();

    /**
     * Called holding this object's lock: takes what the fetch needs from the query as it now
     * stands, and gives back the fetch itself, which may run on another thread.
     */
    protected abstract Callable<QueryResults> prepareQuery();

    /**
     * Runs a background fetch, tells the delegates it has begun, and later gives them its results
     * or its failure. Does nothing when the results are in or a fetch of them is under way.
     */
    private void startFetch() {
        final Callable<QueryResults> query;
        final int generation;
        synchronized (this) {
            if (mCurrentResults != null || mFetchingGeneration == mGeneration) {
                return;
            }
            generation = mGeneration;
            mFetchingGeneration = generation;
            query = prepareQuery();
        }
        post(new Runnable() {
            public void run() {
                if (isCurrent(generation)) {
                    for (QueryDelegate delegate : mDelegates) {
                        delegate.queryMgrDidBeginUpdate(QueryMgr.this);
                    }
                }
            }
        });
        runInBackground(new Runnable() {
            public void run() {
                QueryResults results = null;
                Exception error = null;
                try {
                    results = query.call();
                } catch (Exception e) {
                    error = e;
                }
                synchronized (QueryMgr.this) {
                    if (mFetchingGeneration == generation) {
                        mFetchingGeneration = -1;
                    }
                    if (generation != mGeneration) {
                        return; // the query changed meanwhile; its own fetch follows
                    }
                    mCurrentResults = results;
                }
                if (results != null) {
                    deliver(generation, results);
                } else {
                    LogMgr.error(CLASS_TAG, "Fetch failed: " + getPath().getDescription(), error);
                    notifyFailure(generation, error);
                }
            }
        });
    }

    private synchronized boolean isCurrent(int generation) {
        return generation == mGeneration;
    }

    private void deliver(final int generation, final QueryResults results) {
        post(new Runnable() {
            public void run() {
                if (isCurrent(generation)) {
                    for (QueryDelegate delegate : mDelegates) {
                        delegate.didFinishUpdateWithResults(QueryMgr.this, results);
                    }
                }
            }
        });
    }

    private void notifyFailure(final int generation, final Exception error) {
        post(new Runnable() {
            public void run() {
                if (isCurrent(generation)) {
                    for (QueryDelegate delegate : mDelegates) {
                        delegate.didFailUpdateWithError(QueryMgr.this, error);
                    }
                }
            }
        });
    }

    /**
     * Runs the task off the calling thread; the remote manager gives it to its thread pool.
     */
    protected void runInBackground(Runnable task) {
        new Thread(task, CLASS_TAG).start();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

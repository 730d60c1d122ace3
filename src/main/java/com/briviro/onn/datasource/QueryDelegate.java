package com.briviro.onn.datasource;

/**
 * Told by a {@link QueryMgr} how its fetches go. The manager calls these on the main thread.
 */
public interface QueryDelegate {
    void queryMgrDidBeginUpdate(QueryMgr queryMgr);

    void queryMgrDidBeginAppend(QueryMgr queryMgr);

    void didFinishUpdateWithResults(QueryMgr queryMgr, QueryResults queryResults);

    void didFinishAppendWithResults(QueryMgr queryMgr, QueryResults queryResults);

    void didFailUpdateWithError(QueryMgr queryMgr, Exception e);

    void didFailAppendWithError(QueryMgr queryMgr, String error);

    int getDelegateId();
}

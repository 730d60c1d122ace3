/*
 * Turns a table's filters into a GET url, fetches it on a shared pool of worker threads, and
 * parses the XML answer into rows. prepareQuery fixes the url and row element name when it is
 * called. The Callable it returns calls fetch, which checks the HTTP status and passes the stream
 * to parseRows. Each row is a map of attribute and child-element values, wrapped in a DataObject
 * and collected into QueryResults.
 */
package com.briviro.onn.datasource.remote;

import android.util.Xml;

import com.briviro.onn.datasource.DataObject;
import com.briviro.onn.datasource.DataSource;
import com.briviro.onn.datasource.PrimaryTable;
import com.briviro.onn.datasource.QueryFilter;
import com.briviro.onn.datasource.QueryMgr;
import com.briviro.onn.datasource.QueryResults;
import com.briviro.onn.managers.LogMgr;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The rows of a feed. The data source's url is fetched off the UI thread with each filter as a
 * query parameter, the column as its name (<code>selector=recent</code>, <code>q=term</code>);
 * every element named as the table in the XML answer is a row, its child elements (local names)
 * and attributes the columns. A feed server offers only equality, so other operators are sent
 * as plain values.
 */
public class RemoteQueryMgr extends QueryMgr {
    private static final String CLASS_TAG = RemoteQueryMgr.class.getSimpleName();
    private static final int TIMEOUT_MS = 15000;
    /**
     * Shared by every RemoteQueryMgr, so at most two fetches run at once and later ones wait in
     * the queue. The threads are daemons, so they do not keep the process alive.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, CLASS_TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    public RemoteQueryMgr(DataSource dataSource, PrimaryTable table) {
        super(dataSource, table);
    }

    @Override
    protected boolean fetchesInBackground() {
        return true;
    }

    @Override
    protected void runInBackground(Runnable task) {
        sExecutor.execute(task);
    }

    @Override
    protected Callable<QueryResults> prepareQuery() {
        // Both values are read now, as immutable strings, so the Callable fetches with the filters
        // as they stand at this call even if mFilters changes before it runs.
        final String url = buildUrl(mDataSource.getURL(), mFilters);
        final String rowElement = mTable.getName();
        return new Callable<QueryResults>() {
            public QueryResults call() throws Exception {
                return fetch(url, rowElement);
            }
        };
    }

    /**
     * The url with one parameter per filter appended (after '&' when it already has a query).
     */
    static String buildUrl(String base, ArrayList<QueryFilter> filters) {
        StringBuilder url = new StringBuilder(base == null ? "" : base);
        char joiner = url.indexOf("?") < 0 ? '?' : '&';
        for (QueryFilter filter : filters) {
            // A filter with any other operator is only logged here; its column and value are still
            // appended as column=value.
            if (!"=".equals(filter.getOperator())) {
                LogMgr.info(CLASS_TAG, "Feed filters match equal values only: " + filter);
            }
            url.append(joiner).append(encode(filter.getColumn())).append('=').append(encode(filter.getValue()));
            joiner = '&';
        }
        return url.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this cannot happen in practice; the
            // exception is rethrown unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    private static QueryResults fetch(String url, String rowElement) throws IOException, XmlPullParserException {
        LogMgr.info(CLASS_TAG, "GET " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A server that neither connects nor sends data within 15 seconds ends the fetch with an
        // IOException instead of holding a worker thread.
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int status = connection.getResponseCode();
            // Any other status, including other 2xx codes, fails the query rather than parsing an
            // error body as rows.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                return new QueryResults(parseRows(in, rowElement));
            } finally {
                // The stream is closed before the outer finally disconnects, on success and on a
                // parse failure alike.
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Every element named rowElement is a row: its attributes, then the text of each child
     * element by local name (an empty child gives its url attribute, as media elements do).
     * Deeper elements are not columns.
     */
    static ArrayList<DataObject> parseRows(InputStream in, String rowElement) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take it from the XML declaration or byte order mark.
        parser.setInput(in, null);
        ArrayList<DataObject> rows = new ArrayList<DataObject>();
        HashMap<String, String> row = null;
        int rowDepth = 0;
        String column = null;
        String columnUrl = null;
        StringBuilder text = new StringBuilder();

        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // Because row must be null, an element with the table's name inside an open row
                // becomes a column or is skipped; it never starts a nested row.
                if (row == null && rowElement.equals(parser.getName())) {
                    row = new HashMap<String, String>();
                    // For <rss><channel><item>, item sits at depth 3 and its columns, such as
                    // <title>, at depth 4.
                    rowDepth = parser.getDepth();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        // Attributes go in first, so a child element with the same name overwrites
                        // the attribute's value.
                        row.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                } else if (row != null && parser.getDepth() == rowDepth + 1) {
                    column = parser.getName();
                    // Null when the element has no url attribute.
                    columnUrl = parser.getAttributeValue(null, "url");
                    text.setLength(0);
                }
            } else if (event == XmlPullParser.TEXT && column != null && parser.getDepth() == rowDepth + 1) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG && row != null) {
                if (parser.getDepth() == rowDepth + 1 && column != null) {
                    String value = text.toString().trim();
                    // A repeated child name overwrites the earlier value. An empty child with a
                    // url attribute, e.g. <enclosure url="x"/>, stores "x".
                    row.put(column, value.length() == 0 && columnUrl != null ? columnUrl : value);
                    column = null;
                } else if (parser.getDepth() == rowDepth) {
                    rows.add(new DataObject(row));
                    row = null;
                }
            }
        }
        // Empty when no element is named rowElement.
        return rows;
    }
}

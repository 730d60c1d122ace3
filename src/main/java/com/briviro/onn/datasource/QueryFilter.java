package com.briviro.onn.datasource;

import android.text.TextUtils;

/**
 * One filter of a query: a column, an operator and a value, parsed from a script's criteria.
 * Criteria are an operator then a value, the value quoted or not (<code>="recent"</code>,
 * <code>&gt;= 3</code>, <code>!='x'</code>), or a bare value, which means equal.
 */
public final class QueryFilter {
    /** Longest first, so "<=" is not read as "<" followed by "=...". */
    private static final String[] OPERATORS = {"==", "!=", "<>", "<=", ">=", "=", "<", ">"};

    private final String mColumn;
    private final String mOperator;
    private final String mValue;

    public QueryFilter(String column, String operator, String value) {
        mColumn = column;
        mOperator = operator;
        mValue = value;
    }

    /**
     * The filter on that column that the criteria ask for, or null when they give no value
     * (null, blank or only an operator), which filters nothing. The operator comes back in its
     * SQL form: one of = != &lt; &lt;= &gt; &gt;=.
     */
    public static QueryFilter parse(String column, String criteria) {
        if (criteria == null) {
            return null;
        }
        String rest = criteria.trim();
        String operator = "=";
        for (String op : OPERATORS) {
            if (rest.startsWith(op)) {
                operator = op;
                rest = rest.substring(op.length()).trim();
                break;
            }
        }
        if (operator.equals("==")) {
            operator = "=";
        } else if (operator.equals("<>")) {
            operator = "!=";
        }
        String value = unquote(rest);
        if (TextUtils.isEmpty(value) && rest.length() < 2) {
            // no value at all: "", "=" (a quoted empty string, "=\"\"", still filters on "")
            return null;
        }
        return new QueryFilter(column, operator, value);
    }

    /**
     * Strips one pair of matching double or single quotes around the value.
     */
    private static String unquote(String s) {
        if (s.length() >= 2) {
            char first = s.charAt(0);
            if ((first == '"' || first == '\'') && s.charAt(s.length() - 1) == first) {
                return s.substring(1, s.length() - 1);
            }
        }
        return s;
    }

    public String getColumn() {
        return mColumn;
    }

    public String getOperator() {
        return mOperator;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QueryFilter)) {
            return false;
        }
        QueryFilter f = (QueryFilter) o;
        return TextUtils.equals(mColumn, f.mColumn) && mOperator.equals(f.mOperator) && mValue.equals(f.mValue);
    }

    @Override
    public int hashCode() {
        return (mColumn + mOperator + mValue).hashCode();
    }

    @Override
    public String toString() {
        return mColumn + " " + mOperator + " \"" + mValue + "\"";
    }
}

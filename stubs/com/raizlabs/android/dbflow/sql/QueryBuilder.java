package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 3.x's QueryBuilder; the app uses only {@link #quoteIfNeeded(String)}.
 */
public class QueryBuilder {

    /** "name" becomes "`name`"; a name already in backticks is returned as it is. */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }

    /** "`name`" becomes "name"; an unquoted name is returned as it is. */
    public static String stripQuotes(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}

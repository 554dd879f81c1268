package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow 3.x's SQLCondition: a condition of a WHERE clause. It writes its SQL with a "?" for each
 * value and adds the values, in order, to args.
 */
public interface SQLCondition {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}

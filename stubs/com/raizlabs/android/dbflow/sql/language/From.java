package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 3.x's From: "SELECT ... FROM table", then {@link #where(SQLCondition...)}.
 */
public class From<TModel> {

    private final Select select;
    private final Class<TModel> table;

    From(Select select, Class<TModel> table) {
        this.select = select;
        this.table = table;
    }

    public Where<TModel> where(SQLCondition... conditions) {
        return new Where<>(select, table, conditions);
    }
}

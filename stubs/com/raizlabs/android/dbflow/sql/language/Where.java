package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 3.x's Where: runs the select on the table's SQLite database, with the conditions' values
 * bound as parameters.
 */
public class Where<TModel> {

    private final Select select;
    private final Class<TModel> table;
    private final ConditionGroup conditions = ConditionGroup.clause();

    Where(Select select, Class<TModel> table, SQLCondition... conditions) {
        this.select = select;
        this.table = table;
        for (SQLCondition condition : conditions) {
            this.conditions.and(condition);
        }
    }

    /** The first matching row as a model, or null when no row matches. */
    public TModel querySingle() {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        List<Object> args = new ArrayList<>();
        String query = buildQuery(select.getQuery(), adapter, args) + " LIMIT 1";
        Cursor cursor = adapter.getDatabase().rawQuery(query, args);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TModel model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /** The number of matching rows. */
    public long count(DatabaseWrapper wrapper) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        List<Object> args = new ArrayList<>();
        return wrapper.simpleQueryForLong(buildQuery("SELECT COUNT(*)", adapter, args), args);
    }

    public long count() {
        return count(FlowManager.getWritableDatabaseForTable(table));
    }

    private String buildQuery(String selectPart, ModelAdapter<TModel> adapter, List<Object> args) {
        StringBuilder query = new StringBuilder(selectPart).append(" FROM ").append(adapter.getTableName());
        if (conditions.size() > 0) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        return query.toString();
    }
}

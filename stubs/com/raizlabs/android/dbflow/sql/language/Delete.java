package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 3.x's Delete: {@link #table(Class, SQLCondition...)} deletes the matching rows at once.
 */
public class Delete {

    public static <TModel> void table(Class<TModel> table, SQLCondition... conditions) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        StringBuilder query = new StringBuilder("DELETE FROM ").append(adapter.getTableName());
        List<Object> args = new ArrayList<>();
        if (conditions.length > 0) {
            ConditionGroup group = ConditionGroup.clause();
            for (SQLCondition condition : conditions) {
                group.and(condition);
            }
            query.append(" WHERE ");
            group.appendConditionToQuery(query, args);
        }
        adapter.getDatabase().executeUpdateDelete(query.toString(), args);
    }
}

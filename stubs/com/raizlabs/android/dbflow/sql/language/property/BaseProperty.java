package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/**
 * Stand-in for DBFlow 3.x's BaseProperty: a column of a model's table.
 */
public class BaseProperty implements IProperty {

    private final Class<?> table;
    private final NameAlias nameAlias;

    public BaseProperty(Class<?> table, String columnName) {
        this.table = table;
        this.nameAlias = new NameAlias(columnName);
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    /** The key of this column in ContentValues: its quoted name. */
    public String getCursorKey() {
        return nameAlias.getQuery();
    }

    protected Condition condition() {
        return Condition.column(nameAlias);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}

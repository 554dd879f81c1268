package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow 3.x's Condition: "column = value". The value is bound as a parameter; a null value gives
 * "column = NULL", which (as in SQL) matches no row.
 */
public class Condition implements SQLCondition {

    private final NameAlias nameAlias;
    private Object value;

    Condition(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    public static Condition column(NameAlias nameAlias) {
        return new Condition(nameAlias);
    }

    public Condition eq(Object value) {
        this.value = value;
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(nameAlias.getQuery());
        if (value == null) {
            query.append("=NULL");
        } else {
            // Unlike DBFlow, which writes the value into the SQL text, converted and escaped.
            query.append("=?");
            args.add(value);
        }
    }
}

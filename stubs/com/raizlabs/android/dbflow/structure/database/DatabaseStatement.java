/*
 * This stub is a class around one SQLiteStatement, while the library's DatabaseStatement is an
 * interface; bindAll is the stub's own addition.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * Stand-in for DBFlow 3.x's DatabaseStatement: a compiled SQLite statement with 1-based parameter positions.
 */
public class DatabaseStatement {

    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    /** Binds the values in order from position 1, each by its type. */
    void bindAll(List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            int index = i + 1;
            if (value == null) {
                bindNull(index);
            } else if (value instanceof Boolean) {
                bindLong(index, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                bindLong(index, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                // Blobs go straight to the SQLiteStatement, because this stub has no public
                // bindBlob, unlike the library's DatabaseStatement.
                statement.bindBlob(index, (byte[]) value);
            } else {
                bindString(index, value.toString());
            }
        }
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void close() {
        statement.close();
    }
}

/*
 * This stub is a class around one SQLiteDatabase, while the library's DatabaseWrapper is an
 * interface.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Stand-in for DBFlow 3.x's DatabaseWrapper: the open SQLite database of a DBFlow database definition.
 */
public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String query) {
        database.execSQL(query);
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }

    /** Runs a query; the values are bound as parameters, in text form as SQLite's rawQuery takes them. */
    public Cursor rawQuery(String query, List<Object> args) {
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            Object value = args.get(i);
            selectionArgs[i] = value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value);
        }
        return database.rawQuery(query, selectionArgs);
    }

    public long simpleQueryForLong(String query, List<Object> args) {
        DatabaseStatement statement = compileStatement(query);
        try {
            statement.bindAll(args);
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public int executeUpdateDelete(String query, List<Object> args) {
        DatabaseStatement statement = compileStatement(query);
        try {
            statement.bindAll(args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}

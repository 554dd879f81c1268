package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 3.x's SQLiteType: the column types a migration can add.
 */
public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}

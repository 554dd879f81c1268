package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow 3.x's FlowManager (DBFlow is not on Maven Central). As in DBFlow, {@link #init} loads the
 * app's generated {@code GeneratedDatabaseHolder}, which registers the databases, their model adapters and
 * migrations; the tables live in real SQLite databases (android.database) opened on first use.
 */
public final class FlowManager {

    static final String DEFAULT_DATABASE_HOLDER_NAME = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder databaseHolder;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig config) {
        context = config.getContext();
        // A new holder each time: its databases open afresh in this context (a new start of the app).
        try {
            databaseHolder = (DatabaseHolder) Class.forName(DEFAULT_DATABASE_HOLDER_NAME).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load " + DEFAULT_DATABASE_HOLDER_NAME, e);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = databaseHolder == null ? null : databaseHolder.getDatabaseForTable(table);
        if (database == null) {
            // An unregistered model throws IllegalArgumentException here, unlike DBFlow, which
            // throws its own InvalidDBConfiguration.
            throw new IllegalArgumentException("Model " + table.getName() + " is not registered with a database");
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    /** The converter DBFlow registers for a field type; the app's models only store Boolean through one. */
    public static TypeConverter getTypeConverterForClass(Class<?> type) {
        // Only Boolean has a converter in this stub, and every other type gives null, unlike
        // DBFlow, which also registers default converters for types such as Date, Calendar and
        // UUID.
        if (type == Boolean.class || type == boolean.class) {
            return BooleanConverter.INSTANCE;
        }
        return null;
    }
}

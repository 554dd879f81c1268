/*
 * Unlike DBFlow's class, this one extends no ContentProvider.
 */
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow 3.x's BaseContentProvider; the app uses only its PropertyConverter, through which a generated
 * table class maps a column name to its property.
 */
public abstract class BaseContentProvider {

    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }
}

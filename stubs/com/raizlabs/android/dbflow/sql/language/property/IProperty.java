package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

/**
 * Stand-in for DBFlow 3.x's IProperty: something that can stand in a select list (a column or a function).
 */
public interface IProperty {

    NameAlias getNameAlias();

    /** Its SQL text, e.g. "`userid`" or "COUNT(*)". */
    String getQuery();
}

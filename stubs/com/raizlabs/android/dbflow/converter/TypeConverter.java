package com.raizlabs.android.dbflow.converter;

/**
 * Stand-in for DBFlow 3.x's TypeConverter: turns a model field value into the value stored in a column and back.
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}

package com.raizlabs.android.dbflow.converter;

/**
 * Stand-in for DBFlow 3.x's BooleanConverter: a Boolean field is stored as the integer 1 or 0.
 */
public class BooleanConverter extends TypeConverter<Integer, Boolean> {

    public static final BooleanConverter INSTANCE = new BooleanConverter();

    @Override
    public Integer getDBValue(Boolean model) {
        return model == null ? null : (model ? 1 : 0);
    }

    @Override
    public Boolean getModelValue(Integer data) {
        return data == null ? null : data == 1;
    }
}

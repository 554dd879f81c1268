package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Stand-in for DBFlow 3.x's BaseModel: a model stores itself through the model adapter registered for its class.
 */
public class BaseModel {

    /** Inserts the row, or updates it when a row with this primary key exists. */
    @SuppressWarnings("unchecked")
    public void save() {
        getModelAdapter().save(this);
    }

    /** Updates the row with this primary key; false when there is none (nothing is inserted). */
    @SuppressWarnings("unchecked")
    public boolean update() {
        return getModelAdapter().update(this);
    }

    @SuppressWarnings("unchecked")
    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    /** Reads this model's fields again from the row with its primary key, if there is one. */
    @SuppressWarnings("unchecked")
    public void load() {
        getModelAdapter().load(this);
    }

    @SuppressWarnings("rawtypes")
    private ModelAdapter getModelAdapter() {
        return FlowManager.getModelAdapter(getClass());
    }
}

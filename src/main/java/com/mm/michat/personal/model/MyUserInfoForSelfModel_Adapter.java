/*
 * Maps MyUserInfoForSelfModel rows for DBFlow, in a table of two text columns with type as primary
 * key and responsejson beside it. Each method copies the two fields between the model and
 * ContentValues, a prepared statement or a Cursor. DBFlow calls getCreationQuery to make the
 * table, the bind methods when saving, loadFromCursor when reading, and exists with
 * getPrimaryConditionClause to look a row up by type. The column order, type then responsejson,
 * must match across the insert SQL and both bind methods.
 */
package com.mm.michat.personal.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import unnamed.MyUserInfoForSelfModelTable;

/**
 * This is generated code. Please do not modify
 */
public final class MyUserInfoForSelfModel_Adapter extends ModelAdapter<MyUserInfoForSelfModel> {

  public MyUserInfoForSelfModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MyUserInfoForSelfModel> getModelClass() {
    return MyUserInfoForSelfModel.class;
  }

  @Override
  public final String getTableName() {
    return "`MyUserInfoForSelfModel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return MyUserInfoForSelfModelTable.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MyUserInfoForSelfModel model) {
    // Null fields are written as SQL NULL rather than skipped, so the values always name both
    // columns.
    if (model.type != null) {
      values.put(MyUserInfoForSelfModelTable.key.getCursorKey(), model.type);
    } else {
      values.putNull(MyUserInfoForSelfModelTable.key.getCursorKey());
    }
    if (model.responsejson != null) {
      values.put(MyUserInfoForSelfModelTable.responsejson.getCursorKey(), model.responsejson);
    } else {
      values.putNull(MyUserInfoForSelfModelTable.responsejson.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, MyUserInfoForSelfModel model) {
    // Updates reuse the insert values, so an update writes the key column too.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MyUserInfoForSelfModel model, int start) {
    // start offsets the two one-based placeholders: with start 0, type binds to ?1 and
    // responsejson binds to ?2.
    if (model.type != null) {
      statement.bindString(start + 1, model.type);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.responsejson != null) {
      statement.bindString(start + 2, model.responsejson);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MyUserInfoForSelfModel model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // A plain INSERT with no conflict clause, so inserting a type that already exists breaks the
    // primary key constraint.
    return "INSERT INTO `MyUserInfoForSelfModel`(`type`,`responsejson`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MyUserInfoForSelfModel`(`type`,`responsejson`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps repeated creation from failing; type is the primary key, so each
    // non-null type appears in one row at most.
    return "CREATE TABLE IF NOT EXISTS `MyUserInfoForSelfModel`(`type` TEXT,`responsejson` TEXT, PRIMARY KEY(`type`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, MyUserInfoForSelfModel model) {
    int index = cursor.getColumnIndex("type");
    // A column missing from the cursor (index -1) or holding NULL sets the field to null, so no
    // stale value survives a reload.
    if (index != -1 && !cursor.isNull(index)) {
      model.type = cursor.getString(index);
    } else {
      model.type = null;
    }
    index = cursor.getColumnIndex("responsejson");
    if (index != -1 && !cursor.isNull(index)) {
      model.responsejson = cursor.getString(index);
    } else {
      model.responsejson = null;
    }
  }

  @Override
  public final boolean exists(MyUserInfoForSelfModel model, DatabaseWrapper wrapper) {
    // Counts the rows whose key equals model.type; any count above 0 means the row exists.
    return new Select(Method.count()).from(MyUserInfoForSelfModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(MyUserInfoForSelfModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(MyUserInfoForSelfModelTable.key.eq(model.type));
    return clause;
  }

  @Override
  public final MyUserInfoForSelfModel newInstance() {
    return new MyUserInfoForSelfModel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return MyUserInfoForSelfModelTable.getProperty(name);
  }
}

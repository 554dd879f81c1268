/*
 * Maps OtherUserModel to the `OtherUserModel` SQLite table for DBFlow. It binds the four columns
 * to insert statements and content values, reads them back from a cursor, and identifies a row by
 * userid alone. Column properties come from OtherUserModel_Table, and the bind positions here must
 * follow the column order in the insert query text.
 */
package com.mm.michat.chat.model;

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

/**
 * This is generated code. Please do not modify
 */
public final class OtherUserModel_Adapter extends ModelAdapter<OtherUserModel> {

  public OtherUserModel_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OtherUserModel> getModelClass() {
    return OtherUserModel.class;
  }

  @Override
  public final String getTableName() {
    return "`OtherUserModel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return OtherUserModel_Table.getAllColumnProperties();
  }

  /**
   * A null string is put as SQL NULL rather than skipped, so all four column keys are always
   * present. timestamp and isbanned are primitives and are put directly.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, OtherUserModel model) {
    if (model.userid != null) {
      values.put(OtherUserModel_Table.userid.getCursorKey(), model.userid);
    } else {
      values.putNull(OtherUserModel_Table.userid.getCursorKey());
    }
    if (model.json != null) {
      values.put(OtherUserModel_Table.json.getCursorKey(), model.json);
    } else {
      values.putNull(OtherUserModel_Table.json.getCursorKey());
    }
    values.put(OtherUserModel_Table.timestamp.getCursorKey(), model.timestamp);
    values.put(OtherUserModel_Table.isbanned.getCursorKey(), model.isbanned);
  }

  /**
   * Updates use the same four values as inserts, userid included.
   */
  @Override
  public final void bindToContentValues(ContentValues values, OtherUserModel model) {
      bindToInsertValues(values, model);
  }

  /**
   * Positions start+1 to start+4 fill the four placeholders in the order userid, json, timestamp,
   * isbanned. With start 0 they are 1 to 4; isbanned is widened to long for bindLong.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OtherUserModel model, int start) {
    if (model.userid != null) {
      statement.bindString(start + 1, model.userid);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.json != null) {
      statement.bindString(start + 2, model.json);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.timestamp);
    statement.bindLong(start + 4, model.isbanned);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OtherUserModel model) {
      bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `OtherUserModel`(`userid`,`json`,`timestamp`,`isbanned`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `OtherUserModel`(`userid`,`json`,`timestamp`,`isbanned`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // userid is the primary key, so two models with the same userid refer to one row.
    return "CREATE TABLE IF NOT EXISTS `OtherUserModel`(`userid` TEXT,`json` TEXT,`timestamp` INTEGER,`isbanned` INTEGER, PRIMARY KEY(`userid`));";
  }

  /**
   * A column that is missing from the cursor (index -1) or holds NULL sets the field to null or 0
   * instead of keeping the model's old value, so a partial projection clears those fields.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, OtherUserModel model) {
    int index;

    index = cursor.getColumnIndex("userid");
    if (index != -1 && !cursor.isNull(index)) {
      model.userid = cursor.getString(index);
    } else {
      model.userid = null;
    }
    index = cursor.getColumnIndex("json");
    if (index != -1 && !cursor.isNull(index)) {
      model.json = cursor.getString(index);
    } else {
      model.json = null;
    }
    index = cursor.getColumnIndex("timestamp");
    if (index != -1 && !cursor.isNull(index)) {
      model.timestamp = cursor.getLong(index);
    } else {
      model.timestamp = 0;
    }
    index = cursor.getColumnIndex("isbanned");
    if (index != -1 && !cursor.isNull(index)) {
      model.isbanned = cursor.getInt(index);
    } else {
      model.isbanned = 0;
    }
  }

  /**
   * Counts the rows that match the primary-key clause; returns true when at least one row has this
   * model's userid.
   */
  @Override
  public final boolean exists(OtherUserModel model, DatabaseWrapper wrapper) {
    return new Select(Method.count())
    .from(OtherUserModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Only userid forms the key, matching the PRIMARY KEY in the creation query.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(OtherUserModel model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(OtherUserModel_Table.userid.eq(model.userid));
    return clause;
  }

  @Override
  public final OtherUserModel newInstance() {
    return new OtherUserModel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return OtherUserModel_Table.getProperty(name);
  }

}

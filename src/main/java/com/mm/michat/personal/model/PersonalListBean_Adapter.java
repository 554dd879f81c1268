/*
 * Maps PersonalListBean objects to and from the `PersonalListBean` SQLite table for DBFlow. It
 * declares the table, writes a model into ContentValues or a compiled statement, reads one back
 * from a cursor, and builds the id condition used for lookups. There are two write paths. The
 * insert path binds only usernum so that SQLite assigns id. The full path binds id first and then
 * reuses the insert binding, shifted by one placeholder. Column keys come from
 * PersonalListBeanTable, so a column change must be made there and in the query strings here
 * together.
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

import unnamed.PersonalListBeanTable;

/**
 * This is generated code. Please do not modify
 */
public final class PersonalListBean_Adapter extends ModelAdapter<PersonalListBean> {

  public PersonalListBean_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PersonalListBean> getModelClass() {
    return PersonalListBean.class;
  }

  @Override
  public final String getTableName() {
    return "`PersonalListBean`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PersonalListBeanTable.getAllColumnProperties();
  }

  /**
   * id is the autoincrement key, so it is left to SQLite on insert.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PersonalListBean model) {
    if (model.usernum != null) {
      values.put(PersonalListBeanTable.usernum.getCursorKey(), model.usernum);
    } else {
      values.putNull(PersonalListBeanTable.usernum.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PersonalListBean model) {
    // id goes in before delegating, so the full set holds both columns while the insert set alone
    // never carries id.
    values.put(PersonalListBeanTable.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PersonalListBean model, int start) {
    // start is the number of placeholders before usernum. It is 0 for getInsertStatementQuery,
    // giving slot 1, and 1 for getCompiledStatementQuery, giving slot 2 after id.
    if (model.usernum != null) {
      statement.bindString(start + 1, model.usernum);
    } else {
      statement.bindNull(start + 1);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PersonalListBean model) {
    // id takes placeholder 1, and usernum is then bound with start 1 at placeholder 2, matching
    // the column order of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PersonalListBean`(`usernum`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PersonalListBean`(`id`,`usernum`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PersonalListBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`usernum` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PersonalListBean model) {
    // getColumnIndex gives -1 for a column missing from the projection. A missing or NULL id
    // becomes 0, which exists() treats as not stored.
    int index = cursor.getColumnIndex("id");
    if (index != -1 && !cursor.isNull(index)) {
      model.id = cursor.getLong(index);
    } else {
      model.id = 0;
    }
    // A missing or NULL usernum becomes null, so a reused model never keeps a value from an
    // earlier row.
    index = cursor.getColumnIndex("usernum");
    if (index != -1 && !cursor.isNull(index)) {
      model.usernum = cursor.getString(index);
    } else {
      model.usernum = null;
    }
  }

  @Override
  public final boolean exists(PersonalListBean model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without running a query. Otherwise it counts the rows that
    // match getPrimaryConditionClause.
    return model.id > 0 && new Select(Method.count()).from(PersonalListBean.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PersonalListBean model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key is id alone, so every lookup built from this clause matches only on id = model.id.
    clause.and(PersonalListBeanTable.id.eq(model.id));
    return clause;
  }

  @Override
  public final PersonalListBean newInstance() {
    return new PersonalListBean();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return PersonalListBeanTable.getProperty(name);
  }
}

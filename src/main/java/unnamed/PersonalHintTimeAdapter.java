/*
 * Maps PersonalHintTime objects to and from the `PersonalHintTime` SQLite table for DBFlow, which
 * calls these methods when it creates the table and when it saves, loads and checks rows. The
 * table's columns are type, time and isClick, with type as the primary key. putValues fills
 * ContentValues and bindToInsertStatement fills the compiled INSERT, both in that column order.
 * The Boolean isClick is passed through DBFlow's Boolean type converter and stored as an Integer.
 * loadFromCursor reverses the mapping by column name.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class PersonalHintTimeAdapter extends ModelAdapter<PersonalHintTime> {

  /**
   * Creates an instance of adapter for {@link PersonalHintTime}
   */
  public PersonalHintTimeAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PersonalHintTime> getModelClass() {
    return PersonalHintTime.class;
  }

  @Override
  public final String getTableName() {
    return "`PersonalHintTime`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PersonalHintTimeTable.
            getAllColumnProperties();
  }

  public final void putValues(ContentValues values, PersonalHintTime model) {
    Integer isClickId = null;
    // The cast assumes the registered Boolean converter yields Integer values; a null isClick
    // skips the converter entirely.
    isClickId = model.isClick != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isClick) : null;
    // Null type and time values are written as explicit NULLs, so an update clears the old values.
    if (model.type != null) {
      values.put(PersonalHintTimeTable.type.getCursorKey(), model.type);
    } else {
      values.putNull(PersonalHintTimeTable.type.getCursorKey());
    }
    if (model.time != null) {
      values.put(PersonalHintTimeTable.time.getCursorKey(), model.time);
    } else {
      values.putNull(PersonalHintTimeTable.time.getCursorKey());
    }
    // 未设置时 isClick 默认写入 1
    if (isClickId != null) {
      values.put(PersonalHintTimeTable.isClick.getCursorKey(), isClickId);
    } else {
      values.put(PersonalHintTimeTable.isClick.getCursorKey(), 1);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PersonalHintTime model) {
    putValues(values, model);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PersonalHintTime model) {
    putValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PersonalHintTime model, int start) {
    Integer isClickId = null;
    isClickId = model.isClick != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isClick) : null;
    if (model.type != null) {
      // Positions are 1-based and offset by start, so with start 0 the three values fill
      // placeholders 1, 2 and 3 of the INSERT.
      statement.bindString(start + 1, model.type);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.time != null) {
      statement.bindLong(start + 2, model.time);
    } else {
      statement.bindNull(start + 2);
    }
    if (isClickId != null) {
    statement.bindLong(start + 3,isClickId);
    } else {
      // As in putValues, a null isClick binds 1, so reading the row back gives the converter's
      // model value for 1 rather than null.
      statement.bindLong(start + 3,1);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PersonalHintTime model) {
    // Offset 0 matches the three placeholders of the compiled query, which is the same INSERT.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PersonalHintTime`(`type`,`time`,`isClick`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PersonalHintTime`(`type`,`time`,`isClick`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // type is the primary key, so exists and getPrimaryConditionClause identify rows by it alone.
    return "CREATE TABLE IF NOT EXISTS `PersonalHintTime`(`type` TEXT,`time` INTEGER,`isClick` INTEGER, PRIMARY KEY(`type`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PersonalHintTime model) {
    // Looking up columns by name tolerates cursors that omit or reorder columns; an absent (-1) or
    // NULL column leaves the field null.
    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.type = cursor.getString(indextype);
    } else {
      model.type = null;
    }
    int indextime = cursor.getColumnIndex("time");
    if (indextime != -1 && !cursor.isNull(indextime)) {
      model.time = cursor.getInt(indextime);
    } else {
      model.time = null;
    }
    int indexisClick = cursor.getColumnIndex("isClick");
    if (indexisClick != -1 && !cursor.isNull(indexisClick)) {
      // The stored integer is boxed and turned back into a Boolean by the same converter that is
      // used when writing.
      model.isClick = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue((Integer) cursor.getInt(indexisClick));
    } else {
      model.isClick = null;
    }
  }

  @Override
  public final boolean exists(PersonalHintTime model, DatabaseWrapper wrapper) {
    // Counts the rows whose type equals model.type; any count above zero means the row exists.
    return new Select(Method.count()).from(PersonalHintTime.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final  ConditionGroup getPrimaryConditionClause(PersonalHintTime model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PersonalHintTimeTable.type.eq(model.type));
    return clause;
  }

  @Override
  public final PersonalHintTime newInstance() {
    return new PersonalHintTime();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return PersonalHintTimeTable.getProperty(name);
  }
}

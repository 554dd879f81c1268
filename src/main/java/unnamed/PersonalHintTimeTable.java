/*
 * Column descriptors for the PersonalHintTime table that DBFlow queries use: one typed Property
 * for each of the columns type, time and isClick, a list of all three in column order, and a
 * lookup from a column name back to its Property. PROPERTY_CONVERTER exposes that lookup to
 * BaseContentProvider.
 */
package unnamed;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class PersonalHintTimeTable {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return PersonalHintTimeTable.getProperty(columnName);
    }
  };

  public static final Property<String> type = new Property<String>(PersonalHintTime.class, "type");

  public static final Property<Integer> time = new Property<Integer>(PersonalHintTime.class, "time");

  public static final Property<Boolean> isClick = new Property<Boolean>(PersonalHintTime.class, "isClick");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, so a caller can change it without affecting other callers.
    return new IProperty[]{type,time,isClick};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "time" and "`time`" both match. An unknown
    // name throws IllegalArgumentException instead of returning null.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`type`":
        return type;
      case "`time`":
        return time;
      case "`isClick`":
        return isClick;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}

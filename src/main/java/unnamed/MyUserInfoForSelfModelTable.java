/*
 * Describes the type and responsejson columns of MyUserInfoForSelfModel for DBFlow queries, and
 * maps column names back to these properties.
 */
package unnamed;

import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class MyUserInfoForSelfModelTable {
  /**
   * Lets a DBFlow content provider resolve a column name through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return MyUserInfoForSelfModelTable.getProperty(columnName);
    }
  };

  /**
   * The cache key: the model's type column.
   */
  public static final Property<String> key = new Property<String>(MyUserInfoForSelfModel.class, "type");

  public static final Property<String> responsejson = new Property<String>(MyUserInfoForSelfModel.class, "responsejson");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, listing both columns.
    return new IProperty[]{key,responsejson};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are backtick-quoted when needed before matching, so both type and `type` resolve to
    // key; any other name, including another table's column, throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`type`":
        return key;
      case "`responsejson`":
        return responsejson;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}

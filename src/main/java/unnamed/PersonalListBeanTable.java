/*
 * DBFlow column descriptors for the PersonalListBean table, which has the columns id and usernum.
 * Each column has a static Property, getAllColumnProperties lists both in column order, and
 * getProperty maps a name back to its Property; BaseContentProvider reaches that mapping through
 * PROPERTY_CONVERTER.
 */
package unnamed;

import com.mm.michat.personal.model.PersonalListBean;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class PersonalListBeanTable {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return PersonalListBeanTable.getProperty(columnName);
    }
  };

  /**
   * id uses LongProperty, the primitive-long property type, while usernum is a generic String
   * property.
   */
  public static final LongProperty id = new LongProperty(PersonalListBean.class, "id");

  public static final Property<String> usernum = new Property<String>(PersonalListBean.class, "usernum");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,usernum};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are matched only after quoting, so "id" and "`id`" both resolve. Any other name,
    // including another table's column, throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
        return id;
      case "`usernum`":
        return usernum;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}

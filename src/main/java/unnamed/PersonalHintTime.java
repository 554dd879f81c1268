/*
 * DBFlow model row keyed by type, holding a time value and a click flag.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PersonalHintTime extends BaseModel {

    public String type;

    public Integer time;

    public Boolean isClick;

}

/*
 * Plain record for one title bar slot: view id, position, view kind and click flag.
 */
package unnamed;

import com.mm.framework.titlebar.barHelper.BarPosition;
import com.mm.framework.titlebar.barHelper.BarType;

public class BarItem
{
    public int id;
    public BarPosition position;
    public BarType barType = BarType.TImageView;
    public boolean clickable = true;
}

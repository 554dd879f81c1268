/*
 * Maps title bar slots to view ids: two left slots, three right slots and one center slot.
 * findIdForPosition picks the first slot on a side whose id no child view uses yet, while
 * getLeftId and getRightId give the id for a fixed BarOrder.
 */
package unnamed;

import com.mm.framework.R;
import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.framework.titlebar.barHelper.BarPosition;

public class TitleBarIds {
  public static int findIdForPosition(TitleBarView titleBar, BarPosition pos) {
    int id = -1;
    switch (pos)
    {
    case Left:
      id = findFreeLeftId(titleBar);
      break;
    case Right:
      id = findFreeRightId(titleBar);
      break;
    case Center:
      id = R.id.titlebar_center;
      break;
    default:
      break;
    }
    return id;
  }

  private static int findFreeRightId(TitleBarView titleBar) {
    // Checks right_1, right_2 and right_3 in order and returns -1 when all three are taken; for
    // example, with right_1 and right_2 present it returns right_3.
    int result = -1;
    if (titleBar.findViewById(R.id.titlebar_right_1) == null) {
      result = R.id.titlebar_right_1;
    } else if (titleBar.findViewById(R.id.titlebar_right_2) == null) {
      result = R.id.titlebar_right_2;
    } else if (titleBar.findViewById(R.id.titlebar_right_3) == null) {
      result = R.id.titlebar_right_3;
    }
    return result;
  }

  private static int findFreeLeftId(TitleBarView titleBar) {
    // Returns -1 once both left slots are taken.
    int result = -1;
    if (titleBar.findViewById(R.id.titlebar_left_1) == null) {
      result = R.id.titlebar_left_1;
    } else if (titleBar.findViewById(R.id.titlebar_left_2) == null) {
      result = R.id.titlebar_left_2;
    }
    return result;
  }

  public static int getLeftId(BarOrder order) {
    // Orders with no left slot, such as Third, fall back to left_1.
    int id = R.id.titlebar_left_1;
    switch (order)
    {
    case First:
      id = R.id.titlebar_left_1;
      break;
    case Second:
      id = R.id.titlebar_left_2;
      break;
    default:
      break;
    }
    return id;
  }

  public static int getRightId(BarOrder order) {
    int id = R.id.titlebar_right_1;
    switch (order)
    {
    case First:
      id = R.id.titlebar_right_1;
      break;
    case Second:
      id = R.id.titlebar_right_2;
      break;
    case Third:
      id = R.id.titlebar_right_3;
      break;
    default:
      break;
    }
    return id;
  }

  public static int getCenterId() {
    return R.id.titlebar_center;
  }
}

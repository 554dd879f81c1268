/*
 * Adds, looks up and removes the child views of a TitleBarView by slot. createElement turns an
 * item into a view through BarItemViewFactory, and attachElement adds the built view; addElement
 * does both. Lookups and removals turn a BarPosition and BarOrder into a fixed slot id through
 * TitleBarIds, then search the bar's children for that id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mm.framework.R;
import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.framework.titlebar.barHelper.BarPosition;

public class TitleBarHelper {
  private TitleBarView titleBar;
  private Context mcontext = null;
  private BarItemViewFactory elementFactory = null;

  public TitleBarHelper(TitleBarView titleBar) {
    this.titleBar = titleBar;
    mcontext = titleBar.getContext();
    elementFactory = new BarItemViewFactory();
  }

  /**
   * 正常调用流程需要先createElement然后attachElement，如果希望保存操作需要使用addElement
   */
  public void addElement(BarItem element) {
    // Null items are skipped here before they reach attachElement, which calls buildView on its
    // argument.
    if (element != null) {
      attachElement(createElement(element));
    }
  }

  public void attachElement(BarItemView element) {
    titleBar.addView(element.buildView());
  }

  public BarItemView createElement(BarItem element) {
    return (element == null) ? null : elementFactory.createItemView(titleBar, element);

  }

  public View findView(BarPosition position, BarOrder order) {
    View view = null;
    switch (position)
    {
    case Left:
      view = findLeftView(order);
      break;
    case Right:
      view = findRightView(order);
      break;
    case Center:
      view = getCenterView();
      break;
    default:
      break;
    }
    return view;

  }

  public View findLeftView(BarOrder order) {
    View view;
    int id = TitleBarIds.getLeftId(order);
    // A missing slot shows a short "none" toast and returns null, so callers must handle null.
    if (titleBar.findViewById(id) == null) {
      Toast.makeText(titleBar.getContext(), "none", Toast.LENGTH_SHORT).show();
      view = null;
    } else {
      view = titleBar.findViewById(id);
    }
    return view;
  }

  public View findRightView(BarOrder order) {
    View view;
    int id = TitleBarIds.getRightId(order);
    if (titleBar.findViewById(id) == null) {
      Toast.makeText(titleBar.getContext(), "none", Toast.LENGTH_SHORT).show();
      view = null;
    } else {
      view = titleBar.findViewById(id);
    }
    return view;
  }

  public View getCenterView() {
    View view;
    int id = TitleBarIds.getCenterId();
    if (titleBar.findViewById(id) == null) {
      Toast.makeText(titleBar.getContext(), "none", Toast.LENGTH_SHORT).show();
      view = null;
    } else {
      view = titleBar.findViewById(id);
    }
    return view;
  }

  /**
   * 移除该position的view可以指定左右中和具体的First Second Third 顺序
   */
  public void removeView(BarPosition position, BarOrder order) {
    // -1 means no slot. Left slots resolve through getLeftId, Right slots through getRightId, and
    // Center uses the single center id. Removing a slot that holds no view does nothing.
    int id = -1;
    switch (position)
    {
    case Left:
      id = TitleBarIds.getLeftId(order);
      removeViewById(id);
      break;
    case Center:
      id = R.id.titlebar_center;
      break;
    case Right:
      id = TitleBarIds.getRightId(order);
      break;
    default:
      break;
    }
    if (id != -1) {
      removeViewById(id);
    }
  }

  /**
   * Clears every slot on one side: two on the left, three on the right, one in the center.
   */
  public void removeViewsAt(BarPosition position) {
    switch (position)
    {
    case Left:
      removeViewById(R.id.titlebar_left_1);
      removeViewById(R.id.titlebar_left_2);
      break;
    case Center:
      removeViewById(R.id.titlebar_center);
      break;
    case Right:
      removeViewById(R.id.titlebar_right_1);
      removeViewById(R.id.titlebar_right_2);
      removeViewById(R.id.titlebar_right_3);
      break;
    default:
      break;
    }
  }

  public void removeViewById(int id) {
    View view = titleBar.findViewById(id);
    if (view != null) {
      titleBar.removeView(view);
    }
  }
}

/*
 * Maps a bar item to the view class matching its barType, casting the item to the subclass that
 * kind implies.
 */
package unnamed;

import com.mm.framework.titlebar.TitleBarView;

public class BarItemViewFactory
{
    public BarItemView createItemView(TitleBarView titleBarView, BarItem item)
    {
        BarItemView barView = null;

        // Text and back-text kinds share TextBarItemView. A barType not listed here returns null.
        // An item whose class does not match its barType throws ClassCastException on the cast.
        switch (item.barType)
        {
            case TTextView:
            case TBackText:
                TextBarItem textBarItem=(TextBarItem)item;
                barView = new TextBarItemView(titleBarView, textBarItem);
                break;

            case TImageView:
                ImageBarItem imageBarItem = (ImageBarItem)item;
                barView = new ImageBarItemView(titleBarView, imageBarItem);
                break;

            case TCustomView:
                CustomBarItem customBarItem=(CustomBarItem)item;
                barView = new CustomBarItemView(titleBarView,customBarItem);
                break;

            case TMainSubText:
                MainSubBarItem mainSubBarItem = (MainSubBarItem) item;
                barView = new MainSubBarItemView(titleBarView,mainSubBarItem);
                break;
        }

        return barView;
    }
}

/*
 * Builds bar item records for one TitleBarView. Each record holds text, colors, an image or a
 * custom view, plus a view id that getPositionId supplies for the chosen position. Each create
 * method fills in the fields and sets the view kind. It returns null instead of an item when
 * getPositionId yields -1, so callers must check for null before using the result.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarPosition;
import com.mm.framework.titlebar.barHelper.BarType;

public class BarItemBuilder
{
    private Context mcontext = null;

    private TitleBarView barView;

    public BarItemBuilder(TitleBarView barView)
    {
        mcontext = barView.getContext();
        this.barView = barView;
    }

    /**
     * The kind follows showBackArrow: TBackText with an arrow, TTextView without. A textColorRs of
     * 0 keeps the TextBarItem default color.
     */
    public TextBarItem createTextItem(BarPosition position, String text, int textColorRs, boolean showBackArrow, boolean clickable)
    {
        TextBarItem item = new TextBarItem();
        if (textColorRs != 0)
        {
            item.textColor = mcontext.getResources().getColor(textColorRs);
        }
        item.text = text;
        item.showBackArrow = showBackArrow;
        item.clickable = clickable;
        item.position = position;

        if (showBackArrow)
        {
            item.barType = BarType.TBackText;
        }
        else
        {
            item.barType = BarType.TTextView;
        }

        int actualPosition = getPositionId(position);

        // -1 means no id is left for the position, and the half-built item is discarded.
        if (actualPosition == -1)
        {
            item = null;
        }
        else
        {
            item.id = actualPosition;
        }

        return item;
    }

    /**
     * clickable is not set here, so image items keep the BarItem default of true.
     */
    public ImageBarItem createImageItem(BarPosition position, int src)
    {
        ImageBarItem item = new ImageBarItem();
        item.barType = BarType.TImageView;
        item.src = src;
        item.position = position;

        int actualPosition = getPositionId(position);
        if (actualPosition == -1)
        {
            item = null;
        }
        else
        {
            item.id = actualPosition;
        }

        return item;
    }

    /**
     * Custom items also keep clickable true. The view is stored as given; CustomBarItemView wraps
     * or lays it out later.
     */
    public CustomBarItem createCustomItem(BarPosition position, View view)
    {
        CustomBarItem item = new CustomBarItem();
        item.barType = BarType.TCustomView;
        item.view = view;
        item.position = position;

        int actualPosition = getPositionId(position);
        if (actualPosition == -1)
        {
            item = null;
        }
        else
        {
            item.id = actualPosition;
        }

        return item;
    }

    /**
     * Shorter form that makes the item not clickable.
     */
    public MainSubBarItem createMainSubItem(BarPosition position, String mainText, String subText, int textColorRs)
    {
        return createMainSubItem(position, mainText, subText, textColorRs, false);
    }

    public MainSubBarItem createMainSubItem(BarPosition position, String mainText, String subText, int textColorRs, boolean clickable)
    {
        MainSubBarItem item = new MainSubBarItem();
        item.barType = BarType.TMainSubText;
        item.mainText = mainText;
        item.subText = subText;
        item.clickable = clickable;
        item.position = position;
        // 0 keeps the default color inherited from TextBarItem.
        if (textColorRs != 0)
        {
            item.textColor = mcontext.getResources().getColor(textColorRs);
        }
        int actualPosition = getPositionId(position);
        if (actualPosition == -1)
        {
            item = null;
        }
        else
        {
            item.id = actualPosition;
        }

        return item;
    }

    // Returns a free view id for the position, or -1 when none is left.
    public int getPositionId(BarPosition position)
    {
        int pos = -1;
        // Switching on a null position throws NullPointerException. Any position other than Left,
        // Center and Right leaves pos at -1.
        switch (position)
        {
            case Left:
                pos = TitleBarIds.findIdForPosition(barView, BarPosition.Left);
                break;

            case Center:
                pos = TitleBarIds.findIdForPosition(barView, BarPosition.Center);
                break;

            case Right:
                pos = TitleBarIds.findIdForPosition(barView, BarPosition.Right);
                break;
        }
        return pos;
    }

}

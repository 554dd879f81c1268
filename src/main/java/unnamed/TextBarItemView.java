/*
 * Shows a bar item's text in a TextView and is the base for richer text items. The constructor
 * copies the item fields. applyLayout sets the position params, padding, size, color, gravity, id,
 * text and click handling. It then calls onPostLayout so a subclass can restyle the finished view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarPosition;

public class TextBarItemView extends BarItemView
{
    protected String text;
    protected TextView textView = null;
    protected int textColorValue;
    protected boolean showBackArrow = false;
    /**
     * 8dp; mcontext is set by the base constructor before this initializer runs.
     */
    protected int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mcontext.getResources().getDisplayMetrics());

    public TextBarItemView(TitleBarView barView, TextBarItem item)
    {
        super(barView);
        this.position = item.position;
        this.text = item.text;
        this.viewId = item.id;
        this.textColorValue = item.textColor;
        this.clickable = item.clickable;
        this.showBackArrow = item.showBackArrow;
        textView = new TextView(mcontext);
        // Copied from the item, so TBackText or TTextView; MainSubBarItemView overwrites it after
        // this.
        barType = item.barType;
    }

    @Override
    protected int getWidth()
    {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    // Hook for subclasses, called at the end of applyLayout.
    protected void onPostLayout(BarPosition position){};

    @Override
    protected void applyLayout()
    {
        RelativeLayout.LayoutParams lp = null;

        switch (position)
        {
            case Left:
                lp = createLeftLayoutParams();
                textView.setPadding(padding, 0, padding, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // The back arrow is drawn only for left items; showBackArrow has no effect
                // elsewhere.
                if(showBackArrow)
                {
                    Drawable drawable = mcontext.getResources().getDrawable(TitleBarDefaults.BACK_ICON);
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set or the arrow is not shown.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
                break;

            case Right:
                lp = createRightLayoutParams();
                textView.setPadding(padding, 0, padding, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;

            case Center:
                lp = createCenterLayoutParams();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            default:
                throw new RuntimeException("BarPosition 不存在");
        }

        textView.setLayoutParams(lp);
        textView.setTextColor(textColorValue);
        // Centered here for every position; a subclass can change it in onPostLayout.
        textView.setGravity(Gravity.CENTER);
        textView.setId(viewId);
        textView.setText(text);

        if (clickable)
        {
            textView.setClickable(true);
            textView.setOnClickListener(barView);
            textView.setBackgroundDrawable(defaultBackground);
        }

        // Runs last so subclass changes win over the text and gravity set above.
        onPostLayout(position);
    }

    @Override
    protected View getContentView()
    {
        return textView;
    }
}

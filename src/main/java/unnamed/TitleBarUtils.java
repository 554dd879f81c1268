/*
 * Supplies the shared background and text color states for bar items and attaches a TitleBarView
 * above existing content. Attaching puts the bar at child index 0 of a container. In some cases it
 * also pushes the child at index 1 down by a 48dp top margin. setBarVisibility later toggles that
 * margin together with the bar's visibility.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.framework.titlebar.TitleBarView;

public class TitleBarUtils
{
    public static ColorDrawable pressedDrawable = new ColorDrawable(Color.parseColor("#20ffffff"));
    public static ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));
    public static ColorDrawable focusedDrawable = new ColorDrawable(Color.parseColor("#40ffffff"));

    /**
     * A state list uses the first entry whose states match, in the order added. An enabled view
     * that is neither pressed nor selected therefore gets the transparent drawable, and the empty
     * set catches all the rest.
     */
    public static StateListDrawable createBackgroundDrawable()
    {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        bg.addState(new int[]{android.R.attr.state_selected}, focusedDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled}, transparentDrawable);
        bg.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        bg.addState(new int[]{}, transparentDrawable);
        return bg;
    }

    /**
     * Entry i of states pairs with entry i of colors, the first match wins, and the empty set at
     * the end is the fallback.
     */
    public static ColorStateList createTextColorList()
    {
        int[] colors = new int[]{
                Color.parseColor("#20ffffff"),
                Color.parseColor("#40ffffff"),
                Color.parseColor("#40ffffff"),
                Color.parseColor("#00000000")
        };

        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_selected};
        states[3] = new int[]{};
        return new ColorStateList(states, colors);
    }

    public static void setBarVisibility(View contentView, TitleBarView titleBarView, int visibility)
    {
        // contentView must be the container that holds the bar, since the margin goes on its child
        // at index 1.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, titleBarView.getContext().getResources().getDisplayMetrics());

        // Only GONE removes the margin and hides the bar; VISIBLE and INVISIBLE both show it with
        // a 48dp margin.
        if (visibility == View.GONE)
        {
            setContentMarginTop(contentView, 0);
            titleBarView.setVisibility(View.GONE);
        }
        else
        {
            setContentMarginTop(contentView, height);
            titleBarView.setVisibility(View.VISIBLE);
        }
    }

    public static void attachToActivity(TitleBarView titleBarView, Activity activity)
    {
        FrameLayout parentView = (FrameLayout) activity.findViewById(android.R.id.content);
        // Expects the activity's content FrameLayout to already hold a child with FrameLayout
        // params. Inserting the bar at index 0 leaves that child at index 1 under a 48dp top
        // margin.
        ViewGroup.LayoutParams lp = parentView.getChildAt(0).getLayoutParams();
        ((FrameLayout.LayoutParams) lp).setMargins(0, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, titleBarView.getContext().getResources().getDisplayMetrics())), 0, 0);
        parentView.addView(titleBarView, 0);
    }

    public static void attachToView(TitleBarView titleBarView, View parent)
    {
        // A LinearLayout lays children out in sequence, so no margin is set on the content.
        if (parent instanceof LinearLayout)
        {
            ((LinearLayout) parent).addView(titleBarView, 0);
        }
        else
        {
            ((ViewGroup) parent).addView(titleBarView, 0);
            // The margin is set only when another child exists, because setContentMarginTop reads
            // the child at index 1.
            if (((ViewGroup) parent).getChildCount() > 1)
            {
                setContentMarginTop(parent, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, titleBarView.getContext().getResources().getDisplayMetrics())));
            }
        }
    }

    // Pushes the child placed after the title bar down by the given top margin.
    private static void setContentMarginTop(View contentParent, int top)
    {
        View contentView = ((ViewGroup) contentParent).getChildAt(1);
        // Only FrameLayout and RelativeLayout params get the margin; other param types are left as
        // they are.
        if (contentView.getLayoutParams() instanceof FrameLayout.LayoutParams)
        {
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).setMargins(0, top, 0, 0);
        }
        else if (contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams)
        {
            ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).setMargins(0, top, 0, 0);
        }
        else if (contentView.getLayoutParams() instanceof FrameLayout.LayoutParams)
        {
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).setMargins(0, top, 0, 0);
        }
    }

}

/*
 * Base class that turns a bar item into a positioned child view of the TitleBarView. Subclasses
 * copy the item fields in their constructors and implement applyLayout and getContentView.
 * applyLayout picks one of the three layout param builders below, and buildView runs it before
 * handing back the view. Left and right slots chain by view id, while the center slot is centered
 * in the parent.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mm.framework.R;
import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarPosition;
import com.mm.framework.titlebar.barHelper.BarType;

public abstract class BarItemView
{
    protected TitleBarView barView;

    /**
     * Each instance gets its own state list drawable, used as the background when the item is
     * clickable.
     */
    protected Drawable defaultBackground = TitleBarUtils.createBackgroundDrawable();

    protected BarPosition position;
    protected BarType barType;
    protected int viewId;
    protected boolean clickable = true;

    protected Context mcontext;

    public BarItemView(TitleBarView barView)
    {
        this.barView = barView;
        this.mcontext = barView.getContext();
    }

    /**
     * 46dp in pixels, truncated; at density 2.0 that is 92 px.
     */
    protected int getHeight()
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, mcontext.getResources().getDisplayMetrics());
    }

    protected abstract int getWidth();

    protected abstract void applyLayout();

    protected abstract View getContentView();

    /**
     * applyLayout must run first so the returned view already has its params, id, content and
     * listener.
     */
    public View buildView()
    {
        applyLayout();
        return getContentView();
    }

    /**
     * Custom views keep their own RelativeLayout params, which CustomBarItemView guarantees, and
     * the rules are added to that same object.
     */
    protected RelativeLayout.LayoutParams createLeftLayoutParams()
    {
        RelativeLayout.LayoutParams lp = null;
        if (barType == BarType.TCustomView)
        {
            lp = (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
        }
        else
        {
            lp = new RelativeLayout.LayoutParams(getWidth(), getHeight());
        }
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // titlebar_left_2 sits right of titlebar_left_1; every other id is pinned to the parent's
        // left edge.
        if (viewId == R.id.titlebar_left_2)
        {
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.titlebar_left_1);
        }
        else
        {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        return lp;
    }

    protected RelativeLayout.LayoutParams createRightLayoutParams()
    {
        RelativeLayout.LayoutParams lp = null;
        if (barType == BarType.TCustomView)
        {
            lp = (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
        }
        else
        {
            lp = new RelativeLayout.LayoutParams(getWidth(), getHeight());
        }
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Right slots chain leftwards: any id other than right_2 and right_3 goes to the parent's
        // right edge, right_2 left of right_1, right_3 left of right_2.
        if (viewId == R.id.titlebar_right_2)
        {
            lp.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_1);
        }
        else if (viewId == R.id.titlebar_right_3)
        {
            lp.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_2);
        }
        else
        {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        return lp;
    }

    protected RelativeLayout.LayoutParams createCenterLayoutParams()
    {
        RelativeLayout.LayoutParams lp = null;
        if (barType == BarType.TCustomView)
        {
            lp = (RelativeLayout.LayoutParams) getContentView().getLayoutParams();
        }
        else
        {
            // Non-custom center views wrap their content instead of using getWidth and getHeight.
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }
}

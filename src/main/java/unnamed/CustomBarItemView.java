/*
 * Places a caller-supplied view in the bar. If the view's params are not RelativeLayout params, it
 * is wrapped in a RelativeLayout so the base class can add its position rules. Side slots get
 * horizontal padding. Clickable views get a click listener and the pressed background.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarType;

public class CustomBarItemView extends BarItemView
{
    private View view;

    public CustomBarItemView(TitleBarView titleBarView, CustomBarItem customBarItem)
    {
        super(titleBarView);

        // Views without RelativeLayout params are wrapped so the bar rules can be applied.
        if (customBarItem.view.getLayoutParams() instanceof RelativeLayout.LayoutParams)
        {
            view = customBarItem.view;
        }
        else
        {
            // A view with no params also takes this branch. The wrapper gets its own wrap-content
            // RelativeLayout params, which the base class layout builders later reuse.
            RelativeLayout.LayoutParams wrapLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout wrapLayoutView = new RelativeLayout(mcontext);
            wrapLayoutView.setLayoutParams(wrapLayout);
            wrapLayoutView.addView(customBarItem.view);
            view = wrapLayoutView;
        }
        position = customBarItem.position;
        viewId = customBarItem.id;
        clickable = customBarItem.clickable;
        barType = BarType.TCustomView;
    }


    @Override
    protected void applyLayout()
    {
        RelativeLayout.LayoutParams lp = null;
        // Side slots get 6dp left and right and zero top and bottom; a center view keeps its own
        // padding.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mcontext.getResources().getDisplayMetrics());
        switch (position)
        {
            case Left:
                lp = createLeftLayoutParams();
                view.setPadding(padding, 0, padding, 0);
                break;

            case Right:
                lp = createRightLayoutParams();
                view.setPadding(padding, 0, padding, 0);
                break;

            case Center:
                lp = createCenterLayoutParams();
                break;
            default:
                throw new RuntimeException("BarPosition 不存在");
        }

        view.setLayoutParams(lp);
        view.setId(viewId);

        // Clicks go to the TitleBarView, and the view's existing background is replaced by the
        // default one.
        if (clickable)
        {
            view.setClickable(true);
            view.setOnClickListener(barView);
            view.setBackgroundDrawable(defaultBackground);
        }

    }

    @Override
    protected View getContentView()
    {
        return view;
    }

    @Override
    protected int getWidth()
    {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}

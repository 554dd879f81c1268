/*
 * Title bar layout whose slot views come from BarItemBuilder and are placed through
 * TitleBarHelper, both constructed with this view. Every setter that fills a slot first passes
 * that slot's id to helper.removeViewById, then adds the newly built item with helper.addElement.
 * Clicks arrive in onClick, which maps the slot id to the matching listener callback. onMeasure
 * always fixes the height, and status bar support works through the top padding.
 */
package com.mm.framework.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mm.framework.R;
import com.mm.framework.titlebar.barHelper.BarPosition;

import unnamed.BarItem;
import unnamed.BarItemBuilder;
import unnamed.TitleBarDefaults;
import unnamed.TitleBarHelper;
import unnamed.TitleBarListener;

/**
 * Title bar with fixed slots: two on the left, one in the center and three on the right. A slot
 * click is handed to the TitleBarListener set with setTitleBarCall. With the status bar enabled the
 * bar also reaches under the status bar and paints that strip with its own drawable.
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {
    private TitleBarListener titleBarCall;
    private final TitleBarHelper helper;
    private final BarItemBuilder builder;
    private Drawable statusBarDrawable;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new TitleBarHelper(this);
        builder = new BarItemBuilder(this);
        // The default background comes from TitleBarDefaults until setTitleBarBackColor changes
        // it.
        setBackgroundColor(Color.parseColor(TitleBarDefaults.COLOR_BLUE));
    }

    public void setTitleBarCall(TitleBarListener listener) {
        titleBarCall = listener;
    }

    @Override
    public void onClick(View v) {
        if (titleBarCall == null) {
            // Without a listener, every slot click is dropped.
            return;
        }
        int id = v.getId();
        if (id == R.id.titlebar_left_1) {
            // Left slot 1 clicks always report false.
            titleBarCall.left_1_click(false);
        } else if (id == R.id.titlebar_left_2) {
            titleBarCall.left_2_click();
        } else if (id == R.id.titlebar_center) {
            titleBarCall.center_click();
        } else if (id == R.id.titlebar_right_1) {
            titleBarCall.right_1_click();
        } else if (id == R.id.titlebar_right_2) {
            titleBarCall.right_2_click();
        } else if (id == R.id.titlebar_right_3) {
            titleBarCall.right_3_click();
        }
    }

    /**
     * Makes the status bar transparent and lets this bar extend under it.
     */
    public void setStatusBarEnabled(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The layout-fullscreen flags let content draw behind the now transparent status bar.
            // KitKat uses the translucent flag instead, and older versions leave both the window
            // and the padding untouched.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            return;
        }
        // The top padding equals the status bar height. onMeasure adds it to the bar height, and
        // onDraw fills it with statusBarDrawable.
        setPadding(getPaddingLeft(), getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * The drawable painted in the strip under the status bar.
     */
    public void setStatusBarResource(Activity activity, int drawableRes) {
        statusBarDrawable = activity.getResources().getDrawable(drawableRes);
        // RelativeLayout skips onDraw by default, so without this the drawable would never be
        // painted.
        setWillNotDraw(false);
        invalidate();
    }

    public void setTitleBarBackColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setLeftImage(int drawableRes) {
        helper.removeViewById(R.id.titlebar_left_1);
        helper.addElement(builder.createImageItem(BarPosition.Left, drawableRes));
    }

    public void setLeftText(String text, int colorRes) {
        // The left text and image setters both pass the titlebar_left_1 id to removeViewById
        // before adding their item.
        helper.removeViewById(R.id.titlebar_left_1);
        helper.addElement(builder.createTextItem(BarPosition.Left, text, colorRes, false, true));
    }

    public void setCenterText(String text) {
        setCenterText(text, 0);
    }

    public void setCenterText(String text, int colorRes) {
        helper.removeViewById(R.id.titlebar_center);
        helper.addElement(builder.createTextItem(BarPosition.Center, text, colorRes, false, false));
    }

    public void setRightText(String text) {
        // Uses no colour resource (0) and makes the text clickable by default.
        setRightText(text, 0, true);
    }

    public void setRightText(String text, int colorRes) {
        setRightText(text, colorRes, true);
    }

    public void setRightText(String text, int colorRes, boolean clickable) {
        helper.removeViewById(R.id.titlebar_right_1);
        helper.addElement(builder.createTextItem(BarPosition.Right, text, colorRes, false, clickable));
    }

    public void setRightImage(int drawableRes) {
        // Like the right text setters, this passes the titlebar_right_1 id first.
        helper.removeViewById(R.id.titlebar_right_1);
        helper.addElement(builder.createImageItem(BarPosition.Right, drawableRes));
    }

    private int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension, or 0 if that resource is not found.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TitleBarDefaults.DEFAULT_BAR_HEIGHT, getResources().getDisplayMetrics());
        // The incoming height spec is ignored. The bar height in dp is converted to pixels and the
        // top padding is added, so 144 px of bar plus 72 px of status bar padding measures exactly
        // 216 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(barHeight + getPaddingTop(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn only when a drawable is set and there is top padding, that is after
        // setStatusBarEnabled on KitKat or later.
        if (statusBarDrawable != null && getPaddingTop() > 0) {
            // The bounds are limited to the padding strip, so the drawable covers only the status
            // bar area above the slots.
            statusBarDrawable.setBounds(0, 0, getWidth(), getPaddingTop());
            statusBarDrawable.draw(canvas);
        }
    }
}

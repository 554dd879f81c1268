/*
 * Gives every screen one creation sequence and one title bar. onCreate registers the activity with
 * MiChatApplication before any hook runs, and onDestroy takes it off activityStack. Subclasses
 * supply getLayoutResId and override only the hooks they need. hasTitleBar defaults to true, so a
 * screen that wants its layout alone overrides it to return false. setImmersive is for screens
 * that draw under the status bar.
 */
package com.mm.michat.common.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mm.framework.base.BaseHintActivity;
import com.mm.framework.titlebar.TitleBarView;
import com.mm.michat.app.MiChatApplication;

import unnamed.TitleBarListener;

/**
 * Base of the app's screens, each kept in MiChatApplication.activityStack while it lives. onCreate
 * runs the hooks in a fixed order: beforeCreate, the layout from getLayoutResId (under the title
 * bar when hasTitleBar is true), view binding, getIntentData, initTopTitleBar, initView and
 * initData. The title bar's slot clicks come back through the TitleBarListener methods; the back
 * slot closes the screen.
 */
public abstract class MichatBaseActivity extends BaseHintActivity implements TitleBarListener {
    /**
     * Always created, so screens may style it even when hasTitleBar returns false; it is only shown
     * above the content when hasTitleBar returns true.
     */
    protected TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiChatApplication.getInstance().addActivity(this);
        // beforeCreate runs before setContentView, which is the last point at which window
        // features can be requested.
        beforeCreate(savedInstanceState);
        titleBar = new TitleBarView(this);
        titleBar.setId(com.mm.framework.R.id.titlebar);
        if (hasTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Inflating with root as parent, but not attaching, gives the content the root's
            // layout params. It is then added with height 0 and weight 1, so it fills the space
            // under the title bar.
            View content = getLayoutInflater().inflate(getLayoutResId(), root, false);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            setContentView(getLayoutResId());
        }
        // Binding must follow setContentView, because it looks up the views the layout has just
        // created. The hooks after it can use the bound fields.
        ButterKnife.bind(this);
        getIntentData();
        initTopTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        MiChatApplication.activityStack.remove(this);
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    /**
     * Runs before the layout is set: the place for window flags and features.
     */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected void getIntentData() {
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected void initTopTitleBar() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Lets the layout run under the status bar, colours the status bar, and picks dark status bar
     * icons when darkIcons is true (API 23 and later).
     */
    public void setImmersive(int statusBarColor, boolean darkIcons) {
        // Before Lollipop the window cannot colour the status bar, so nothing changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor == 0 ? Color.TRANSPARENT : statusBarColor);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // insets steady. setSystemUiVisibility replaces the earlier flags, so a later call with
        // darkIcons false clears the light status bar.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public void center_click() {
    }

    @Override
    public void left_1_click(boolean isNewTitle) {
        // The back slot closes the screen whatever isNewTitle holds. The other slots do nothing
        // until a subclass overrides them.
        finish();
    }

    @Override
    public void left_2_click() {
    }

    @Override
    public void right_1_click() {
    }

    @Override
    public void right_2_click() {
    }

    @Override
    public void right_3_click() {
    }
}

/*
 * A screen titled for greeting phrases that only sets up the title bar: status bar and title bar
 * backgrounds, a back icon, the centered title, and this activity as the bar's callback receiver.
 * It uses the activity_denaillist layout and loads no data.
 */
package com.mm.michat.personal.ui.activity;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

public class SetSayHelloActivity extends MichatBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_denaillist;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        titleBar.setLeftImage( R.drawable.ic_top_back);
        titleBar.setCenterText("打招呼用语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initData() {

    }
}

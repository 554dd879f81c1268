/*
 * Shows the phone number bound to the account, received as the "bindedphone" intent extra, and
 * offers a button that opens the change-number screen in "change" mode. The screen registers on
 * EventBus in onCreate and unregisters in onDestroy. Because of this, a BindPhoneEvent posted
 * after the number changes updates the label even while the screen is in the background. The title
 * bar's left button closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.BindPhoneEvent;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class BindPhoneStatusActivity extends MichatBaseActivity implements View.OnClickListener {


    @BindView(R.id.bindedphonenumber)
    public TextView bindedphonenumber;
    @BindView(R.id.rb_changephonenumber)
    public RoundButton rbChangephonenumber;
    /**
     * Read from the intent in getIntentData. If it is empty, the label keeps its layout text.
     */
    String bindedPhone;//绑定的手机号

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindphonestatus;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        bindedPhone = getIntent().getStringExtra("bindedphone");

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("手机绑定", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        // A missing or empty number leaves the label's layout text in place.
        if(!StringUtils.isEmpty(bindedPhone))
            bindedphonenumber.setText("绑定的手机号：" + bindedPhone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BindPhoneEvent bindPhoneEvent) {
        try {
            // On API 17 and above, an event that arrives after the screen has started finishing or
            // was destroyed is dropped, so the label is not written. The try block logs any
            // exception instead of letting it propagate.
            if (Build.VERSION.SDK_INT >= 17 && (super.isFinishing() || super.isDestroyed())) {
                return;
            }
            // Events without a phone number are ignored, so an empty event never clears the shown
            // number.
            if(StringUtils.isEmpty(bindPhoneEvent.getPhone()))
                return;
            bindedphonenumber.setText("已绑定的手机号：" + bindPhoneEvent.getPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // No case is handled, so clicks routed here do nothing.
        switch (v.getId()) {

        }
    }

    @OnClick({R.id.rb_changephonenumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_changephonenumber:
                // Opens the number change screen in "change" mode. The new number comes back
                // through onEventBus.
                ActivityNavigator.startChangeBindPhoneActivity(this, "change");
                break;
        }
    }

    @Override
    public void left_1_click(boolean backable) {
        // Runs the base handling, then closes this screen.
        super.left_1_click(backable);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered for the whole lifetime of the screen, so updates arrive while it is in the
        // background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

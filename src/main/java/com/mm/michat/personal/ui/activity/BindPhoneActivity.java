/*
 * Reuses the phone-number screen of ChangeBindPhoneActivity with a new title and a visible user
 * agreement link, and adds a clear button that empties the phone field.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

/**
 * Binds a first phone number (mode "new"): the phone-number screen of ChangeBindPhoneActivity with
 * its SMS code and account switch, plus a clear button and the user agreement link.
 */
public class BindPhoneActivity extends ChangeBindPhoneActivity {

    public ImageView ivClean;
    public AlxUrlTextView tvUseragreement;
    public TextView tvOauth;

    @Override
    protected void initView() {
        // Parent setup runs first, so the title and agreement visibility set below are the ones
        // that remain.
        super.initView();
        titleBar.setCenterText("绑定手机号", R.color.TitleBarTextColorPrimary);
        tvUseragreement.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                etPhone.setText("");
                break;
            default:
                // Every id other than the clear button goes to onClick, so the inherited buttons
                // keep their behaviour.
                onClick(view);
                break;
        }
    }
}

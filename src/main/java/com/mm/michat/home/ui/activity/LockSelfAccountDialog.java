/*
 * Center dialog that lets the user set a lock password and then locks the app. bindView wires the
 * views, the show/hide checkbox and two text watchers that toggle each field's clear icon. Commit
 * validates the two trimmed entries. On success it stores the lock flag and password in the system
 * settings preferences, posts AppExitEvent and exits the application. dismiss hides the soft
 * keyboard first, and onDestroyView releases the Butter Knife binding.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.AppExitEvent;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class LockSelfAccountDialog extends BaseCenterDialog implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_locktitle)
    public TextView tvLocktitle;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.ll_lockaccount)
    public LinearLayout llLockaccount;
    @BindView(R.id.et_lockpd)
    public EditText etLockpd;
    @BindView(R.id.cleanpd)
    public ImageView cleanpd;
    @BindView(R.id.et_lockpdagain)
    public EditText etLockpdagain;
    @BindView(R.id.cleanagainpd)
    public ImageView cleanagainpd;
    @BindView(R.id.ishidepd)
    public CheckBox ishidepd;
    @BindView(R.id.tv_cancle)
    public TextView tvCancle;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    Unbinder unbinder;
    /**
     * password and confirmPassword are read again from the fields, trimmed, on every commit tap.
     */
    String password;
    String confirmPassword;

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_lockselfaccount;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        ishidepd.setOnCheckedChangeListener(this);
        etLockpd.setFocusable(true);
        etLockpd.setFocusableInTouchMode(true);
        // Focus the first field and force the keyboard visible so the user can type as soon as the
        // dialog shows.
        etLockpd.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
        etLockpd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text, and the text color is reset
                // to black on every edit.
                if (TextUtils.isEmpty(etLockpd.getText())) {
                    cleanpd.setVisibility(View.GONE);
                } else {
                    cleanpd.setVisibility(View.VISIBLE);
                }
                etLockpd.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLockpdagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirmation field follows the same rule with its own clear icon.
                if (TextUtils.isEmpty(etLockpdagain.getText())) {
                    cleanagainpd.setVisibility(View.GONE);
                } else {
                    cleanagainpd.setVisibility(View.VISIBLE);
                }
                etLockpdagain.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view returned by the base class and stores this Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.tv_cancle, R.id.cleanpd, R.id.cleanagainpd, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The close icon and cancel both just dismiss, which also hides the keyboard.
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
            // A clear icon empties its field; the text watcher then hides that icon again.
            case R.id.cleanpd:
                etLockpd.setText("");
                break;
            case R.id.cleanagainpd:
                etLockpdagain.setText("");
                break;
            case R.id.tv_commit:
                // Both entries are trimmed, so surrounding spaces never count toward length or
                // equality: " abcd1234 " and "abcd1234" match.
                password = etLockpd.getText().toString().trim();
                confirmPassword = etLockpdagain.getText().toString().trim();
                // Checks run in order: either field empty, then either shorter than 8 characters
                // (the 7-character "abc1234" fails), then a mismatch. Only the first failing check
                // shows its toast.
                if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword)) {
                    ToastUtil.showToast("请输入密码");
                } else if (password.length() < 8 || confirmPassword.length() < 8) {
                    ToastUtil.showToast("密码太短");
                } else if (!password.equals(confirmPassword)) {
                    ToastUtil.showToast("两次密码不一致，请重新确认密码");
                } else {
                    // The lock flag and the confirmed password both go to the sysSettingFile
                    // store, and both are written before the exit event is posted.
                    new PreferenceStore(PreferenceStore.sysSettingFile).put(PreferenceStore.isLock, true);
                    new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.lockPassword, confirmPassword);
                    // Post AppExitEvent to subscribers, then exit through MiChatApplication.
                    EventBus.getDefault().post(new AppExitEvent());
                    MiChatApplication.getInstance().exit();
                }
                break;
        }
    }


    @Override
    public void dismiss() {
        // Hide the keyboard first, while the dialog still has a focused view whose window token
        // can be used.
        hideSoftInput();
        super.dismiss();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden unless the input method is active and the dialog has a focused view
        // with a non-null window token.
        if (imm.isActive() && getDialog().getCurrentFocus() != null) {
            if (getDialog().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ishidepd:
                // Checked shows the characters in both fields and unchecked masks them again; the
                // two fields always change together.
                if (isChecked) {
                    etLockpd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etLockpdagain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etLockpd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etLockpdagain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }
}

/*
 * Centered dialog that asks for the app lock password before the user can go on. bindView loads
 * the stored password from preferences and brings up the keyboard. The commit button compares the
 * trimmed input with that password; on a match it posts UnlockAccountEvent(true) on the default
 * EventBus and closes. The back key and outside touches can't dismiss the dialog, so the only ways
 * out are the right password or the close icon, which also finishes the host activity.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import org.greenrobot.eventbus.EventBus;

import unnamed.UnlockAccountEvent;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class DeblockingAccountDialog extends BaseCenterDialog {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_deblocktitle)
    public TextView tvDeblocktitle;
    @BindView(R.id.et_deblockpd)
    public EditText etDeblockpd;
    @BindView(R.id.cleanpd)
    public ImageView cleanpd;
    @BindView(R.id.rb_commit)
    public RoundButton rbCommit;
    @BindView(R.id.ll_deblockaccount)
    public LinearLayout llDeblockaccount;

    Unbinder dialogUnbinder;
    Unbinder viewUnbinder;

    /**
     * Trimmed input, read again each time commit is pressed.
     */
    String password;

    /**
     * Lock password loaded from preferences when the view is bound, defaulting to an empty string.
     */
    String storedPassword;

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_deblockaccount;
    }

    @Override
    public void bindView(View v) {
        dialogUnbinder = ButterKnife.bind(this, v);
        etDeblockpd.setFocusable(true);
        etDeblockpd.setFocusableInTouchMode(true);
        etDeblockpd.requestFocus();

        // Read once per bind, so the comparison uses the value saved at the moment the dialog
        // opened.
        storedPassword = new PreferenceStore(PreferenceStore.sysSettingFile).getString(
                PreferenceStore.lockPassword, "");
        // Keeps the soft keyboard showing as soon as the dialog window appears.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        etDeblockpd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text to clear.
                if (TextUtils.isEmpty(etDeblockpd.getText())) {
                    cleanpd.setVisibility(View.GONE);
                } else {
                    cleanpd.setVisibility(View.VISIBLE);
                }

                etDeblockpd.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the dialog still has a focused view
        // with a window token.
        hideSoftKeyboard();
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflateView = super.onCreateView(inflater, container, savedInstanceState);
        // canceledOnTouchOutside returns false, so touches outside the dialog are ignored.
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside());
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true for the back key consumes it so it can't cancel the dialog; every
                // other key is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        viewUnbinder = ButterKnife.bind(this, inflateView);

        return inflateView;
    }

    @Override
    public boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in bindView.
        dialogUnbinder.unbind();
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks guard against a missing focused view or token before asking the input method
        // manager to hide the keyboard.
        if (imm.isActive() && getDialog().getCurrentFocus() != null) {
            if (getDialog().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @OnClick({R.id.rb_commit, R.id.iv_close, R.id.cleanpd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                password = etDeblockpd.getText().toString().trim();
                // Empty input and a mismatch both leave the dialog open with a toast; only an
                // exact match after trimming posts the unlock event.
                if (StringUtils.isEmpty(password)) {
                    ToastUtil.showToast("请输入密码");
                    return;
                } else if (!password.equals(storedPassword)) {
                    ToastUtil.showToast("密码错误，请确认后重新填写");
                    return;
                } else {
                    // The dialog does nothing else on unlock; subscribers to UnlockAccountEvent
                    // handle what follows.
                    EventBus.getDefault().post(new UnlockAccountEvent(true));
                    dismiss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                // Closing without the password also finishes the host activity.
                getActivity().finish();
                break;
            case R.id.cleanpd:
                // Emptying the field triggers the text watcher, which hides the clear icon again.
                etDeblockpd.setText("");
                break;
        }
    }
}

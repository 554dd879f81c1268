/*
 * A centred loading dialog that the user cannot close: an outside touch does not cancel it, and
 * the back key is consumed. Its layout is view_dialog_loading, and bindView attaches nothing, so
 * it only shows while open and goes away through dismiss().
 */
package com.mm.michat.login.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import android.support.v4.app.SharedElementCallback;

public class LoadingDialog extends BaseCenterDialog {

    @Override
    public boolean canceledOnTouchOutside() {
        // Returning false keeps an outside touch from cancelling the loading dialog.
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_dialog_loading;
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void setExitSharedElementCallback(SharedElementCallback callback) {
        super.setExitSharedElementCallback(callback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The key listener is installed before the base view is created. It needs getDialog() to
        // be non-null at this point in the lifecycle.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up BACK events, so the dialog is not
                // cancelled; any other key returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

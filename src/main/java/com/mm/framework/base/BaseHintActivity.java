package com.mm.framework.base;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.framework.R;

/**
 * Activity base with the hints every screen shows: one loading dialog with a message, and toasts.
 */
public class BaseHintActivity extends AppCompatActivity {
    private Dialog loadingDialog;
    private TextView loadingText;

    public void showLoading(String str) {
        showLoadingDialog(str, true);
    }

    /**
     * Loading for an action the user started; it can't be cancelled by a touch outside it.
     */
    public void showActionLoading(String str) {
        showLoadingDialog(str, false);
    }

    /**
     * Shows the loading dialog, or only changes its text while it is already showing.
     */
    public void showActionLoadingProgress(String str) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingText.setText(str);
        } else {
            showLoadingDialog(str, false);
        }
    }

    private void showLoadingDialog(String str, boolean cancelOutside) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.progress_dialog);
            loadingDialog.setContentView(R.layout.wait_dialog);
            loadingText = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        }
        loadingDialog.setCanceledOnTouchOutside(cancelOutside);
        loadingText.setText(str);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showShortToast(int strId) {
        showShortToast(getString(strId));
    }

    public void showShortToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(int strId) {
        showLongToast(getString(strId));
    }

    public void showLongToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}

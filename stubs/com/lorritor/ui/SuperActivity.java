package com.lorritor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the LianLian verification SDK's host screen, in which the calling app shows the
 * verification steps (the OCR, liveness, confirm and video fragments). It holds them in a plain
 * container, shows a progress dialog while a step waits for the server, keeps the top bar's back
 * and right buttons, and hands each step's result back to the caller (setResult: extras "op"
 * and "result", the answer's JSON).
 */
public class SuperActivity extends Activity {
    private FrameLayout container;
    private ProgressDialog progress;
    private boolean busy;
    private boolean needShowAgreement = true;
    private String idName;
    private int cardType;
    private TextView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
    }

    /** Hands a step's result back to the caller: op is the step's code, json its answer. */
    public void optionBack(int op, String json) {
        Intent data = new Intent();
        data.putExtra("op", op);
        data.putExtra("result", json);
        setResult(op < 0 ? RESULT_CANCELED : RESULT_OK, data);
    }

    /** Shows the message in a progress dialog; an empty message hides it. */
    public void setProgress(String message) {
        if (TextUtils.isEmpty(message)) {
            hideProgress();
            return;
        }
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
        }
        progress.setMessage(message);
        if (!progress.isShowing() && !isFinishing()) {
            progress.show();
        }
    }

    public void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /** While busy, back does nothing. */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public void onBackPressed() {
        if (!busy) {
            super.onBackPressed();
        }
    }

    public boolean needShowAgreement() {
        return needShowAgreement;
    }

    public void setNeedShowAgreement(boolean need) {
        needShowAgreement = need;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    /** The card side (0 front, 1 back) the user chose to enter by hand. */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setOnBack(View back) {
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void setRightButton(TextView button) {
        rightButton = button;
    }

    /** Shows text (and icon) on the button; a tap calls the listener. No text: the button hides. */
    public void setRightAction(TextView button, String text, int iconRes, final ManualListener listener) {
        if (button == null) {
            return;
        }
        button.setText(text);
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        button.setVisibility(TextUtils.isEmpty(text) && iconRes == 0 ? View.GONE : View.VISIBLE);
        button.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onManualClick();
            }
        });
    }

    public void removeRightAction(TextView button) {
        setRightAction(button, "", 0, null);
    }

    /** Told when the user chooses to enter the card by hand. */
    public interface ManualListener {
        void onManualClick();
    }
}

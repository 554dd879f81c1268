package com.lorritor.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorritor.component.LivingComponent;
import com.lorritor.component.OCRComponent;
import com.lorritor.component.VideoComponent;
import com.lorritor.module.BaseResponse;

import java.util.ArrayList;

import unnamed.ProgressView;

/**
 * Stand-in for the LianLian verification SDK's host screen, in which the calling app shows the
 * verification steps (the OCR, liveness, confirm and video fragments). It shows the steps it is
 * started with in order in a plain container, the next one after a step's successful answer, shows
 * a progress dialog while a step waits for the server, keeps the top bar's back and right buttons,
 * and hands each step's answer to the caller (the listener, and setResult: extras "op" and
 * "result", the answer's JSON). Leaving before the last answer answers USER_CANCEL.
 */
public class SuperActivity extends Activity {
    private static ProgressView listener;
    private ArrayList<Parcelable> steps;
    private int step;
    private boolean answered;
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
        steps = getIntent().getParcelableArrayListExtra("components");
        if (savedInstanceState == null) {
            showStep();
        }
    }

    /**
     * Opens the host screen on these steps (OCRComponent, LivingComponent, VideoComponent); the
     * listener hears each answer.
     */
    public static void start(Context context, ArrayList<? extends Parcelable> components, ProgressView progressView) {
        listener = progressView;
        context.startActivity(new Intent(context, SuperActivity.class).putParcelableArrayListExtra("components", components));
    }

    private void showStep() {
        Parcelable component = steps.get(step);
        Fragment fragment = component instanceof OCRComponent ? OcrFragment.newInstance((OCRComponent) component)
                : component instanceof LivingComponent ? LivenessFragment.newInstance((LivingComponent) component)
                : ProofVideoTFragment.newInstance((VideoComponent) component);
        getFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    /** Hands a step's result back to the caller: op is the step's code, json its answer. */
    public void optionBack(int op, String json) {
        Intent data = new Intent();
        data.putExtra("op", op);
        data.putExtra("result", json);
        setResult(op < 0 ? RESULT_CANCELED : RESULT_OK, data);
        boolean next = new BaseResponse(json).isSuccess() && step + 1 < steps.size();
        answered = !next;
        if (listener != null) {
            listener.optionBack(op, json);
        }
        if (next) {
            step++;
            showStep();
        } else {
            listener = null;
            finish();
        }
    }

    @Override
    public void finish() {
        if (answered) {
            super.finish();
        } else {
            optionBack(-1, new BaseResponse(BaseResponse.ResponseError.USER_CANCEL).toJson());
        }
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
        if (!busy && !getFragmentManager().popBackStackImmediate()) {
            finish();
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

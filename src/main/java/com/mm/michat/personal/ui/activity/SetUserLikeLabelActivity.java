/*
 * Lets the user choose up to five labels describing what they like, from a FlowLayout of toggle
 * views. getIntentData reads the current pipe-separated labels and the return flag.
 * statusBarHeight, filled by beforeCreate, becomes the top padding in initView, which then builds
 * one LabelTextview per label and pre-selects the ones passed in. Each tap updates selectedLabels
 * and the confirm button. Confirm requires at least one label and either returns the labels or
 * sends them with UserInfoApi.updateLikeLabels, while skip simply closes.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.personal.ui.widget.LabelTextview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserInfoApi;
import unnamed.UserSession;

public class SetUserLikeLabelActivity extends MichatBaseActivity {

    @BindView(R.id.labelflowlayout)
    public FlowLayout labelflowlayout;
    @BindView(R.id.ll_title)
    public LinearLayout llTitle;
    @BindView(R.id.rb_commit)
    public TextView rbCommit;
    @BindView(R.id.tv_skip)
    public TextView tvSkip;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;

    List<String> allLabels = new ArrayList<>();
    List<String> initialLabels = new ArrayList<>();
    List<String> selectedLabels = new ArrayList<>();
    String likeLabelText = "";
    int statusBarHeight = 0;
    /**
     * Read from the lowercase "needreturn" extra, not "needReturn" as in SetUserLabelActivity.
     * When true, the skip link is hidden and the result goes back to the caller.
     */
    boolean needReturn = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserlikelabel;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void getIntentData() {
        likeLabelText = this.getIntent().getStringExtra("likelabeltext");
        needReturn = this.getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // getIdentifier returns 0 when the dimension does not exist, which leaves
            // statusBarHeight at 0 so that initView falls back to 20dp.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // rl_content gets the status bar height as its top padding, or 20dp converted to pixels
        // when no height was found.
        if (statusBarHeight > 0) {
            rlContent.setPadding(0, statusBarHeight, 0, 0);
        } else {
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            rlContent.setPadding(0, statusBarHeight, 0, 0);
        }
        if (needReturn) {
            // INVISIBLE hides the skip link but keeps its space in the layout.
            tvSkip.setVisibility(View.INVISIBLE);
        } else {
            tvSkip.setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isEmpty(likeLabelText)) {
            // Same pipe-separated format as SetUserLabelActivity: the character class makes the
            // pipe literal, and trailing empty pieces are dropped.
            String[] items = likeLabelText.split("[|]");
            if(items.length > 0) {
                List<String> lt = Arrays.asList(items);
                initialLabels = new ArrayList<>(lt);
            }
        }
        // The list choice is the reverse of SetUserLabelActivity: sex "2" gets typeOneList here.
        if (UserSession.getSex().equals("2")) {
            allLabels = MiChatApplication.typeOneList;
        } else {
            allLabels = MiChatApplication.typeTwoList;
        }

        refreshCommitButton();
        for (final String s : allLabels) {

            final LabelTextview labelView = new LabelTextview(SetUserLikeLabelActivity.this);
            labelView.setText(s);
            for(String ss : initialLabels) {
                if(ss.equals(s)) {
                    labelView.setIsselect(true);
                    selectedLabels.add(ss);
                }
            }

            labelView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (labelView.isIsselect()) {
                                labelView.setIsselect(false);
                                selectedLabels.remove(labelView.getText().toString());
                                rbCommit.setText("确认（" + selectedLabels.size() + "/5）");
                            } else {
                                // Same five-label cap as SetUserLabelActivity; a sixth tap only
                                // shows a toast.
                                if(selectedLabels.size() < 5) {
                                    labelView.setIsselect(true);
                                    if (!StringUtils.isEmpty(labelView.getText())) {
                                        selectedLabels.add(labelView.getText().toString());
                                    }
                                    rbCommit.setText("确认（" + selectedLabels.size() + "/5）");
                                } else {
                                    ToastUtil.showToast("标签最多选择5个");
                                }
                            }
                            // Restyles the button after every tap so its color follows whether
                            // anything is selected.
                            refreshCommitButton();
                        }
                    }

            );
            labelflowlayout.addView(labelView);
        }

    }

    /**
     * Sets the confirm text to the count and colors the button. It uses a colorPrimary background
     * with TextColorPrimary3 text when at least one label is chosen, and DividerColor with
     * TextColorFinal when none is.
     */
    void refreshCommitButton() {
        // The layout must give rb_commit a GradientDrawable background, or this cast throws
        // ClassCastException.
        GradientDrawable g = (GradientDrawable) rbCommit.getBackground();
        getResources().getColor(R.color.DividerColor);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        if (selectedLabels.size() > 0) {
            rbCommit.setText("确认（" + selectedLabels.size() + "/5）");
            g.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            rbCommit.setText("确认（0/5）");
            g.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }

    @OnClick({R.id.rb_commit, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:

                if (selectedLabels.size() < 1) {
                    ToastUtil.showToast("至少选择一个标签 ");
                    return;
                }
                String s = StringUtils.join("|", selectedLabels);
                if (needReturn) {
                    // The intent only carries data for setResult. The caller reads
                    // "likelabeltext", the same key used on the way in, with result code 111.
                    Intent intent = new Intent();
                    intent.putExtra("likelabeltext", s);
                    setResult(111, intent);
                    finish();
                } else {
                    submitLikeLabels(s);
                    finish();
                }
                break;
            case R.id.tv_skip:
                // Skip closes with no result and no request.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With false, moveTaskToBack only moves the task when this activity is its root. The
            // key is then still passed on to the default handling.
            this.moveTaskToBack(false);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fire-and-forget like submitLabels: the activity finishes right after the call, and only
     * failures give feedback, with -1 shown as a network error and any other code as the server's
     * message.
     */
    void submitLikeLabels(final String s) {
        new UserInfoApi().updateLikeLabels(s, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(int err, String msg) {
                if (err == -1) {
                    ToastUtil.showToast("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

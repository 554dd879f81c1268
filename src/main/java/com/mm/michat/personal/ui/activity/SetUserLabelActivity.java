/*
 * Lets the user choose up to five profile labels from a FlowLayout of toggle views. initView reads
 * the current labels, pipe-separated under "labeltext", and the "needReturn" flag. refreshLabels
 * then picks the label list by session sex (typeTwoList for "2", otherwise typeOneList), builds
 * one LabelTextview per label, pre-selects the ones passed in, and wires taps to selectedLabels
 * and the "n/5" counter. Saving via tv_right needs at least one selection and either returns the
 * joined string or posts it with UserInfoApi.updateLabels.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;
import com.mm.michat.personal.ui.widget.LabelTextview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DataCallback;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserInfoApi;
import unnamed.UserSession;

public class SetUserLabelActivity extends MichatBaseActivity {
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.tc_labelcount)
    public TextView tcLabelcount;
    @BindView(R.id.labelflowlayout)
    public FlowLayout labelflowlayout;

    /**
     * When true, the chosen labels go back to the caller; when false, they are sent to the server.
     */
    boolean needReturn;

    /**
     * allLabels is pointed at one of the shared lists in MiChatApplication rather than a copy.
     * initialLabels comes from the intent text, and selectedLabels tracks the current picks in tap
     * order.
     */
    List<String> allLabels = new ArrayList<>();
    List<String> initialLabels = new ArrayList<>();
    List<String> selectedLabels = new ArrayList<>();
    String labelText = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserlabel;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        labelText = this.getIntent().getStringExtra("labeltext");
        needReturn = this.getIntent().getBooleanExtra("needReturn", false);
        refreshLabels();
    }

    void refreshLabels() {
        if (UserSession.getSex().equals("2")) {
            allLabels = MiChatApplication.typeTwoList;
        } else {
            allLabels = MiChatApplication.typeOneList;
        }
        if (!StringUtils.isEmpty(labelText)) {
            // The character class makes the pipe literal; a bare "|" regex would split between
            // every character. For example, "a|b" gives [a, b].
            String[] items = labelText.split("[|]");
            // split drops trailing empty pieces, so a text such as "|" yields an empty array and
            // leaves initialLabels as it was.
            if (items.length > 0) {
                List<String> lt = Arrays.asList(items);
                initialLabels = new ArrayList<>(lt);
            }
        }

        // Clearing first keeps a repeated call from ensureLabelsLoaded from adding a second set of
        // views.
        if (labelflowlayout.getChildCount() > 0) {
            labelflowlayout.removeAllViews();
        }

        for (final String s : allLabels) {

            final LabelTextview labelView = new LabelTextview(SetUserLabelActivity.this);
            labelView.setText(s);
            // Initial labels that are not in allLabels are silently dropped.
            for (String ss : initialLabels) {
                if (ss.equals(s)) {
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
                                tcLabelcount.setText("我的标签（" + selectedLabels.size() + "/5）");
                            } else {
                                // Cap of five: with five labels selected, tapping another only
                                // shows a toast and leaves it unselected.
                                if (selectedLabels.size() < 5) {
                                    labelView.setIsselect(true);
                                    // A label with empty text is shown as selected but is not
                                    // counted.
                                    if (!StringUtils.isEmpty(labelView.getText())) {
                                        selectedLabels.add(labelView.getText().toString());
                                    }
                                    tcLabelcount.setText("我的标签（" + selectedLabels.size() + "/5）");
                                } else {
                                    ToastUtil.showToast("标签最多选择5个");
                                }
                            }
                        }
                    }

            );
            labelflowlayout.addView(labelView);
        }
        tcLabelcount.setText("我的标签（" + selectedLabels.size() + "/5）");
    }

    /**
     * Returns true at once when labels are present. Otherwise it asks
     * MiChatApplication.ensureUserLists for the session sex and rebuilds the views on success, or
     * returns false so that saving is refused.
     */
    boolean ensureLabelsLoaded() {
        if (allLabels.size() < 1) {
            String sex = UserSession.getSex();
            if (sex.equals("2")) {
                if (MiChatApplication.ensureUserLists("2")) {
                    refreshLabels();
                } else {
                    return false;
                }
            } else {
                if (MiChatApplication.ensureUserLists("1")) {
                    refreshLabels();
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.iv_topback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_right:
                // The lists are loaded on demand first; at least one label must be selected to
                // save.
                if (!ensureLabelsLoaded() || selectedLabels.size() < 1) {
                    ToastUtil.showToast("标签选择不少于1个");
                    return;
                }
                // Joined in the same pipe format that refreshLabels splits; for example, [a, b]
                // becomes "a|b".
                String s = StringUtils.join("|", selectedLabels);
                if (needReturn) {
                    Intent intent = new Intent(SetUserLabelActivity.this, QuickSetUserInfoBySelfActivity2.class);
                    intent.putExtra("labeltext", s);
                    // The caller gets the string under "labeltext" with result code 110.
                    setResult(110, intent);
                    finish();
                } else {
                    submitLabels(s);
                    // The activity closes without waiting for the request; only a failure is
                    // reported, by toast.
                    finish();
                }
                break;
        }
    }

    void submitLabels(final String s) {
        new UserInfoApi().updateLabels(s, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int err, String msg) {
                // Error code -1 is shown as a network problem; any other code shows the server's
                // message.
                if (err == -1) {
                    ToastUtil.showToast("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }
}

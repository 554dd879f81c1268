/*
 * Shows a grid of interest labels and lets the user pick between one and five of them. The label
 * list depends on the session's sex value. Labels already named in the pipe-separated
 * "likelabeltext" extra start out selected. initView reads the extras and calls refreshLabels,
 * which builds one LabelTextview per label in the flow layout; each label's tap handler and the
 * confirm button share selectedLabels. On confirm, the selection is joined with "|" and either
 * handed back to the caller through setResult or uploaded with updateLikeLabels. In both cases the
 * screen finishes at once.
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
import unnamed.UserSession;
import unnamed.UserInfoApi;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class SetUserLikeLabelActivity2 extends MichatBaseActivity {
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
     * Read from the "needReturn" extra (default false); on confirm, true returns the selection to
     * the caller and false uploads it.
     */
    boolean needReturn;

    /**
     * Replaced in refreshLabels by a reference to one of MiChatApplication's shared lists, so it
     * is that list object rather than a copy.
     */
    List<String> allLabels = new ArrayList<>();
    /**
     * Labels currently picked; refreshLabels seeds it, label taps add and remove entries, and the
     * confirm button joins it for submission.
     */
    List<String> selectedLabels = new ArrayList<>();
    /**
     * Labels parsed from likeLabelText; they only mark which grid entries start out selected.
     */
    List<String> initialLabels = new ArrayList<>();
    String likeLabelText = "";

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserlikelabel2;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        likeLabelText = getIntent().getStringExtra("likelabeltext");
        needReturn = getIntent().getBooleanExtra("needReturn", false);
        refreshLabels();
    }

    /**
     * Rebuilds the whole grid from allLabels, marking labels that appear in initialLabels and
     * updating the count header after all labels are added.
     */
    void refreshLabels() {
        // A sex value of "2" selects typeOneList; any other value selects typeTwoList.
        if (UserSession.getSex().equals("2")) {
            allLabels = MiChatApplication.typeOneList;
        } else {
            allLabels = MiChatApplication.typeTwoList;
        }

        if (!StringUtils.isEmpty(likeLabelText)) {
            // The bracket class makes "|" a literal separator, because a bare "|" in a regex is an
            // empty alternation; for example "music|travel" splits to ["music", "travel"].
            String[] iniLabels = likeLabelText.split("[|]");
            if (iniLabels.length > 0) {
                List<String> list = Arrays.asList(iniLabels);
                initialLabels = new ArrayList<>(list);
            }
        }

        // Clearing first keeps a second call from appending a duplicate set of label views.
        if (labelflowlayout.getChildCount() > 0)
            labelflowlayout.removeAllViews();


        for (String labelString : allLabels) {
            final LabelTextview label = new LabelTextview(this);
            label.setText(labelString);
            // Only entries that match a grid label count, so a saved label missing from allLabels
            // is dropped from both the display and selectedLabels.
            for (String someSelected : initialLabels) {
                if (someSelected.equals(labelString)) {
                    label.setIsselect(true);
                    selectedLabels.add(someSelected);
                }
            }

            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap toggles the label: deselecting removes the first equal string from
                    // selectedLabels and refreshes the "(n/5)" header.
                    if (label.isIsselect()) {
                        label.setIsselect(false);
                        selectedLabels.remove(label.getText().toString());
                        tcLabelcount.setText("感兴趣的标签（" + selectedLabels.size() + "/5）");
                    } else {
                        // Selection is capped at five; with five already chosen, a sixth tap
                        // leaves the label unselected and shows the "at most 5" toast.
                        if (selectedLabels.size() < 5) {
                            label.setIsselect(true);
                            // A label with empty text turns selected but is not recorded.
                            if (!StringUtils.isEmpty(label.getText()))
                                selectedLabels.add(label.getText().toString());
                            tcLabelcount.setText("感兴趣的标签（" + selectedLabels.size() + "/5）");
                        } else {
                            ToastUtil.showToast("标签最多选择5个");
                        }
                    }
                }
            });
            labelflowlayout.addView(label);
        }
        tcLabelcount.setText("感兴趣的标签（" + selectedLabels.size() + "/5）");
    }

    /**
     * Returns true at once if the grid already has labels. Otherwise it asks
     * MiChatApplication.ensureUserLists with "2" or "1" to match the sex check in refreshLabels,
     * and rebuilds the grid only when that call succeeds.
     */
    boolean ensureLabelsLoaded() {
        if (allLabels.size() >= 1) {
            return true;
        }
        if (UserSession.getSex().equals("2")) {
            if (MiChatApplication.ensureUserLists("2")) {
                refreshLabels();
                return true;
            } else {
                return false;
            }
        } else {
            if (MiChatApplication.ensureUserLists("1")) {
                refreshLabels();
                return true;
            } else {
                return false;
            }
        }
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
                // The minimum-of-one check runs only when ensureLabelsLoaded returns true; if the
                // lists cannot be loaded, the current selection goes through unchecked.
                if (ensureLabelsLoaded()) {
                    if (selectedLabels.size() < 1) {
                        ToastUtil.showToast("标签选择不少于1个");
                        return;
                    }
                }
                // Produces the same format refreshLabels parses; for example ["music", "travel"]
                // becomes "music|travel", and an empty selection becomes an empty string.
                String likelabelText = StringUtils.join("|", selectedLabels);
                if (needReturn) {
                    // The target class is set only to carry the result extras; the selection
                    // travels back under the same "likelabeltext" key this screen reads.
                    Intent data = new Intent(this, QuickSetUserInfoBySelfActivity2.class);
                    data.putExtra("likelabeltext", likelabelText);
                    setResult(111, data);
                    finish();
                } else {
                    // The upload is started and the activity finishes without waiting; any failure
                    // is reported only through the callback's toast.
                    submitLabels(likelabelText);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the joined labels to the server. Success is silent; errCode -1 shows the check-network
     * toast, and any other code shows the server's message.
     */
    void submitLabels(String labels) {
        new UserInfoApi().updateLikeLabels(labels, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (errCode == -1) {
                    ToastUtil.showToast("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }
}

/*
 * Shows the evaluation tags a user has received. getIntentData reads the target userid, and
 * initView titles the screen by whether that id matches UserSession.getUserid(). initData requests
 * the evaluations through UserInfoApi. It then either adds one LabelTextviewForUserinfo per entry
 * to the FlowLayout or shows the empty-state layout. A failed request changes nothing on screen.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import unnamed.StringUtils;

public class OtherUserEvaluateActivity extends MichatBaseActivity {
    @BindView(R.id.otherevaluateinfo)
    public FlowLayout otherevaluateinfo;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.rl_evaluateinfo)
    public RelativeLayout rlEvaluateinfo;
    /**
     * Target user from the "userid" extra; it is used for both the title choice and the evaluation
     * request.
     */
    private String userid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserevaluate;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        // The empty check comes first so equals is never called on a null id; a matching id gets
        // the own-profile title, anything else the other-user title.
        if (!StringUtils.isEmpty(userid) && userid.equals(UserSession.getUserid())) {
            titleBar.setCenterText("我收到的评价", R.color.TitleBarTextColorPrimary);
        } else {
            titleBar.setCenterText("TA的评价", R.color.TitleBarTextColorPrimary);
        }
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        new UserInfoApi().getUserEvaluations(userid, new ApiCallback<List<OtherUserEvalInfo>>() {
            @Override
            public void onSuccess(List<OtherUserEvalInfo> data) {
                // A null or empty result shows the empty-state layout and hides the flow layout.
                if (data != null && data.size() > 0) {
                    showEvaluations(data);
                } else {
                    rlEvaluateinfo.setVisibility(View.VISIBLE);
                    otherevaluateinfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errno, String error) {

            }
        });
    }

    public void showEvaluations(List<OtherUserEvalInfo> otherUserEvalInfos) {
        // Existing labels are removed first, so a repeated call replaces the tags instead of
        // appending duplicates.
        otherevaluateinfo.removeAllViews();
        otherevaluateinfo.setVisibility(View.VISIBLE);
        for (OtherUserEvalInfo eval : otherUserEvalInfos) {
            LabelTextviewForUserinfo textViewForUserinfo = new LabelTextviewForUserinfo(this);
            // Each label reads name(num); an entry named "Kind" with num 3 shows "Kind(3)".
            textViewForUserinfo.setText(eval.name + "(" + eval.num + ")");
            otherevaluateinfo.addView(textViewForUserinfo);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields: the flow layout, the empty image and text, and the
        // empty-state container.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

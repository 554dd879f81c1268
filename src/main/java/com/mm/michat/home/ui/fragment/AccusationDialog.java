/*
 * Shows a report dialog where the user picks one reason from a radio group and submits it for a
 * given user, type and data id. Picking a reason enables the commit button and copies that
 * button's label into content. Commit then passes the constructor's three ids plus content to
 * FollowRequest.report and closes the dialog at once. The report callback only shows a toast.
 * Nothing is sent unless all four strings are non-empty.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.ApiCallback;
import unnamed.FollowRequest;
import unnamed.ToastUtil;
import unnamed.StringUtils;

@SuppressLint("ValidFragment") public class AccusationDialog extends BaseCenterDialog {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.saorao)
    public RadioButton saorao;
    @BindView(R.id.seqing)
    public RadioButton seqing;
    @BindView(R.id.sexbufu)
    public RadioButton sexbufu;
    @BindView(R.id.laji)
    public RadioButton laji;
    @BindView(R.id.qita)
    public RadioButton qita;
    @BindView(R.id.commit)
    public TextView commit;
    @BindView(R.id.daoyong)
    public RadioButton daoyong;
    @BindView(R.id.rg_reason)
    public RadioGroup rgReason;

    /**
     * Label text of the checked reason. It stays empty until a radio button is chosen, which makes
     * the submit check fail.
     */
    String content = "";
    String userid = "";
    String type = "";
    String dataId = "";

    private FollowRequest reportService = new FollowRequest();

    Unbinder unbinder;

    /**
     * Leaves userid, type and dataId empty, so submitReport sends nothing from an instance built
     * this way.
     */
    public AccusationDialog() {
    }

    public AccusationDialog(String userid, String type, String dataId) {
        this.userid = userid;
        this.type = type;
        this.dataId = dataId;
    }

    @Override public int getLayoutRes() {
        return R.layout.center_dialogaccusation;
    }

    @Override public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // Commit stays disabled until the first reason is checked, and no path disables it again
        // afterwards.
        commit.setClickable(false);
        rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                commit.setClickable(true);
                commit.setTextColor(getResources().getColor(R.color.TextColorPrimary));
                commit.setBackgroundResource(R.drawable.bg_common_press);
                // Each case copies the checked button's visible text, so the report carries the
                // label shown to the user rather than a view id.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.saorao:
                        content = saorao.getText().toString();
                        break;
                    case R.id.seqing:
                        content = seqing.getText().toString();
                        break;
                    case R.id.sexbufu:
                        content = sexbufu.getText().toString();
                        break;
                    case R.id.laji:
                        content = laji.getText().toString();
                        break;
                    case R.id.daoyong:
                        content = daoyong.getText().toString();
                        break;
                    case R.id.qita:
                        content = qita.getText().toString();
                        break;
                }
            }
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding held in unbinder. Both bindView and onCreateView assign that field,
        // so whichever ran last is the one unbound here.
        unbinder.unbind();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Overwrites unbinder, so from here on it holds this binding rather than the one made in
        // bindView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @OnClick({ R.id.iv_close, R.id.commit }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.commit:
                submitReport(userid, type, dataId);
                // Dismisses whether or not submitReport issued a request; the callback only shows
                // a toast and does not need the dialog to be showing.
                dismiss();
                break;
        }
    }

    public void submitReport(String userId, String type, String dataId) {
        // All four values must be non-empty. If any one is empty, the request is skipped silently
        // and the user gets no feedback.
        if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(type) && !StringUtils.isEmpty(dataId)
                && !StringUtils.isEmpty(content)) {
            reportService.report(userId, type, dataId, content, new ApiCallback<String>() {
                @Override public void onSuccess(String str) {
                    ToastUtil.showToast(str);
                }

                @Override public void onFail(int error, String msg) {
                    ToastUtil.showToast(msg);
                }
            });
        }
    }
}

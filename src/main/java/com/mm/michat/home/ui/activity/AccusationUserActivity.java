/*
 * Lets the user report another user: a spinner picks a category, an optional picture is chosen
 * through ImagePicker and previewed, and the top-right button sends the report. initView reads the
 * reported user's id from the launching intent and fills the spinner. onActivityResult stores the
 * picked image in the file field. onViewClicked reads mode, the memo text and file, then calls
 * either reportUser or reportUserWithImage. The mode, reason and file fields are the state these
 * callbacks share, so the submit step sees only what the spinner and picker have already written.
 */
package com.mm.michat.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.List;

import unnamed.PictureResultParser;
import unnamed.FollowRequest;
import unnamed.DataCallback;
import unnamed.ImagePicker;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class AccusationUserActivity extends MichatBaseActivity {


    @BindView(R.id.spinner_mode)
    public AppCompatSpinner spinnerMode;
    @BindView(R.id.iv_accusationpho)
    public ImageView ivAccusationpho;
    @BindView(R.id.et_memo)
    public EditText etMemo;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;

    private String userid;
    /**
     * Holds the selected spinner position as a string; "0", the first entry, is the custom-reason
     * case, which requires memo text on submit.
     */
    private String mode = "0";
    private String reason="";

    ArrayAdapter<String> modeAdapter;
    /**
     * Local fallback categories; index 0 is the custom entry that the "0" check on submit refers
     * to.
     */
    String[] reasonOptions = new String[]{"自定义原因", "骚扰信息", "色情信息", "性别不符", "垃圾广告", "盗用他人资料", "欺骗诈骗他人"};
    File file;

    /**
     * One request object serves both submission paths, with and without an image.
     */
    FollowRequest accusationApi = new FollowRequest();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accusationuser;

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // The reported user's id comes only from the "userid" intent extra and is passed unchanged
        // to both report calls.
        userid = getIntent().getStringExtra("userid");

        // Names held in MiChatApplication.cachedNames take priority; the local array is used only
        // when that list is null or empty.
        if (MiChatApplication.cachedNames == null || MiChatApplication.cachedNames.size() <= 0) {
            modeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, reasonOptions);
        }else {
            modeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, MiChatApplication.cachedNames);
        }
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMode.setAdapter(modeAdapter);
        spinnerMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position, not the label, is sent as mode, so picking the third entry sends
                // "2".
                mode = String.valueOf(position);
                // The bounds check keeps the lookup inside the local array when the cached list is
                // longer; reason is replaced by the memo text at submit anyway.
                if (position >= 0 && position < reasonOptions.length) {
                    reason = reasonOptions[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ivAccusationpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 110 must match the case in onActivityResult, or the picked image is
                // ignored.
                ImagePicker.pickImage(AccusationUserActivity.this,110);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves file unchanged, so an image chosen earlier stays attached.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 110:
                    List<LocalMedia> selectList = PictureResultParser.getSelectedMedia(data);
                    // Only the first selected item is used.
                    if (selectList.size() != 0) {

                        // A compressed item is read from its compress path, otherwise from its cut
                        // path; file is assigned in both branches, and the existence check only
                        // decides whether a preview is shown.
                        if (selectList.get(0).isCompressed()){ //是否压缩
                            file = FileUtil.getFile(selectList.get(0).getCompressPath());
                            if (file.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                ivAccusationpho.setImageBitmap(bitmap);
                            }
                        } else {
                            file = FileUtil.getFile(selectList.get(0).getCutPath());
                            if (file.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                ivAccusationpho.setImageBitmap(bitmap);
                            }

                        }

                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_topback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_right:
                // The button is disabled while a request runs and re-enabled on every exit: the
                // empty-reason stop, success and failure, so repeated taps can't send duplicate
                // reports.
                tvRight.setClickable(false);
                showActionLoading("正在提交...");

                // For the custom category the memo is mandatory; an empty memo stops the
                // submission and undoes the loading state.
                if (mode.equals("0")) {
                    reason = etMemo.getText().toString();
                    if (StringUtils.isEmpty(reason)) {
                        ToastUtil.showToast("自定义原因描述不能为空~");
                        tvRight.setClickable(true);
                        dismissLoading();
                        break;
                    }
                }

                // With no image the plain report call is used; otherwise the picked file is sent
                // along through reportUserWithImage.
                if (file == null) {
                    // The memo text always replaces the reason chosen through the spinner, and an
                    // empty memo is sent as "".
                    reason = etMemo.getText().toString();
                    if (StringUtils.isEmpty(reason)) {
                        reason = "";
                    }
                    accusationApi.reportUser(userid, mode, reason, new DataCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            tvRight.setClickable(true);
                            dismissLoading();
                            ToastUtil.showToast(data);
                            // The screen closes only on success; on failure it stays open so the
                            // user can retry.
                            AccusationUserActivity.this.finish();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            ToastUtil.showToast(errMsg);
                            tvRight.setClickable(true);
                            dismissLoading();
                        }
                    });

                } else {
                    reason = etMemo.getText().toString();
                    if (StringUtils.isEmpty(reason)) {
                        reason = "";
                    }
                    accusationApi.reportUserWithImage(userid, mode, reason, file, new DataCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            tvRight.setClickable(true);
                            dismissLoading();
                            ToastUtil.showToast(AccusationUserActivity.this,data);
                            AccusationUserActivity.this.finish();

                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            ToastUtil.showToast(AccusationUserActivity.this,errMsg);
                            tvRight.setClickable(true);
                            dismissLoading();
                        }
                    });
                }

                break;
        }
    }
}

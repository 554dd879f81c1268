/*
 * Shows a dialog-style screen with no title bar, carrying the other user's avatar and a follow
 * prompt. The user can follow through FollowRequest or close.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.AvatarLoader;
import unnamed.DataCallback;
import unnamed.FollowRequest;
import unnamed.OtherUserInfoDb;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 通话结束后的关注提示（对话框样式的 activity）：关注对方（userid），或关闭。
 */
public class FollowDialog extends MichatBaseActivity implements View.OnClickListener {

    private String userid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_followdialog;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // May be null or empty; in that case the follow button just closes the screen.
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initView() {
        AvatarLoader.loadAvatar(userid, (ImageView) findViewById(R.id.iv_headpho));
        // An empty nickname falls back to "TA" in the prompt.
        String nickname = OtherUserInfoDb.getNickname(userid);
        ((TextView) findViewById(R.id.tv_content)).setText("关注" + (StringUtils.isEmpty(nickname) ? "TA" : nickname) + "，下次可以直接联系TA~");
        findViewById(R.id.rb_follow).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other click, including the close icon, finishes at once. So does a follow click when
        // userid is empty.
        if (view.getId() == R.id.rb_follow && !StringUtils.isEmpty(userid)) {
            new FollowRequest().follow(userid, new DataCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    // The server's message is preferred over the default text. The screen closes
                    // only on success, so after a failure the user can press follow again.
                    ToastUtil.showToast(StringUtils.isEmpty(message) ? "关注成功" : message);
                    finish();
                }

                @Override
                public void onFail(int errno, String message) {
                    ToastUtil.showToast(StringUtils.isEmpty(message) ? "关注失败" : message);
                }
            });
        } else {
            finish();
        }
    }
}

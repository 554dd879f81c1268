/*
 * Full-screen activity that plays the "url" extra in a JCVideoPlayerStandard and shows the "cover"
 * extra as its thumbnail. getIntentData stores both extras. initView then sets up the player, back
 * button and controls and starts the video, or shows a toast and closes when the url is empty.
 * onPause and onResume share pausedInBackground, so only a video that was playing when the
 * activity left the foreground is restarted. onDestroy pauses and releases the player and clears
 * the application's videoPlayer reference.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import unnamed.Logger;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 *
 * 视频播放
 */

public class VideoPlayer3 extends MichatBaseActivity {

    public static final String TAG = "TCVideoPreviewActivity";

    private String videoUrl;
    private String coverUrl;
    /**
     * Set only when onPause paused a playing video, so onResume knows it should restart playback.
     */
    private boolean pausedInBackground;

    @BindView(R.id.video_view)
    public JCVideoPlayerStandard mVideoView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        videoUrl = getIntent().getStringExtra("url");
        coverUrl = getIntent().getStringExtra("cover");
    }

    @Override
    protected void beforeCreate(Bundle state) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        if (!StringUtils.isEmpty(videoUrl)) {
            mVideoView.setUp(videoUrl
                    , 2, "");

            //设置封面
            if (!StringUtils.isEmpty(coverUrl)) {
                // The cover is loaded only when a cover url was given; otherwise the thumbnail
                // keeps its default.
                Glide.with(VideoPlayer3.this).load(coverUrl).into(mVideoView.thumbImageView);
            }

            //设置返回键
            int acWidth = ScreenUtil.dpToPx(this, 40.0F);
            int paddiing = ScreenUtil.dpToPx(this, 13.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(acWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            mVideoView.backButton.setLayoutParams(layoutParams);
            mVideoView.backButton.setPadding(paddiing, 0, paddiing, 0);
            mVideoView.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back closes the activity, and onDestroy then releases the player.
                    finish();
                }
            });
            mVideoView.setAllControlsVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE
                    , View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
            mVideoView.startVideo();
        } else {
            ToastUtil.showToast("视频地址出错");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.changeUiToPauseShow();
        // Restarts the shared media player only if this activity paused it, then updates the UI to
        // the playing state.
        if (pausedInBackground) {
            pausedInBackground = false;
            JCMediaManager.instance().mediaPlayer.start();
            mVideoView.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PLAYING);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.changeUiToPauseClear();
        // A video that is not playing is left as it is, and the flag stays false so onResume will
        // not start it.
        if (mVideoView.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
            JCMediaManager.instance().mediaPlayer.pause();
            mVideoView.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
            pausedInBackground = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every teardown step runs inside try so that a failure in the player library is only
        // logged and does not throw from onDestroy.
        try {
            if (mVideoView != null ) {
                mVideoView.onEvent(3);
                JCMediaManager.instance().mediaPlayer.pause();
                mVideoView.setUiWitStateAndScreen(5);
                mVideoView.changeUiToPlayingClear();
                mVideoView.release();
            }

            // Releases all players kept by the JCVideoPlayer library, not just this view.
            JCVideoPlayer.releaseAllVideos();

            // Clears the player reference held by the application singleton.
            MiChatApplication.getInstance().videoPlayer =null;
        } catch (Exception e) {
            Logger.e(e.getMessage() );
        }

    }
}

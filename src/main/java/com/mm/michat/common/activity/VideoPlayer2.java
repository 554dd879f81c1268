/*
 * Full-screen activity that plays a video from a local cache file and falls back to downloading it
 * when playback fails. The cache file is named after the last path segment of the "url" extra.
 * initView points the VideoView at that cache path first. The error listener then deletes any
 * unplayable file and starts one download into the same path, whose completion hands the path back
 * to the VideoView so the prepared listener starts playback. The playing flag is shared by the
 * listeners, the start button and onDestroy, which stops playback only while the flag is set.
 */
package com.mm.michat.common.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import unnamed.AudioDownloader;
import unnamed.ToastUtil;

/**
 * 视频动态播放，优先播放本地缓存文件
 */
public class VideoPlayer2 extends MichatBaseActivity {

    @BindView(R.id.videoview)
    public VideoView mVideoView;

    @BindView(R.id.ib_topback)
    public ImageView ibTopback;
    @BindView(R.id.ib_topmore)
    public ImageView ibTopmore;
    @BindView(R.id.coverImage)
    public ImageView coverImage;
    @BindView(R.id.iv_start)
    public ImageView ivStart;
    @BindView(R.id.progress)
    public ProgressBar Progress;
    @BindView(R.id.tvcache)
    public TextView tvcache;

    private String videoUrl;
    /**
     * Cache location for the video: FileUtil.CACHE_PATH followed by the url's file name; it is
     * both the first playback source and the download target.
     */
    private String localFilePath;
    private String coverUrl;
    /**
     * Same path as localFilePath, kept so the error and download-failure handlers can delete a
     * broken or partial file.
     */
    private File file;

    /**
     * Set by the prepared listener and the start button, cleared on completion and error;
     * onDestroy only stops playback while it is true.
     */
    private boolean playing = false;
    //标记是否下载失败
    private boolean downloadFailed = false;
    //标记是否已下载过，只下载一次
    private boolean downloaded = false;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle state) {
        // The window feature has to be requested before any content is added, which is why this
        // runs in beforeCreate rather than initView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_playwebvideo;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("url");
        // Takes everything after the last "/", so "media/v/clip.mp4" gives "clip.mp4"; a url with
        // no "/" has lastIndexOf -1, so the whole string is used.
        String fileName = videoUrl.substring(videoUrl.lastIndexOf("/")+1, videoUrl.length());
        localFilePath = FileUtil.CACHE_PATH + fileName;

        coverUrl = intent.getStringExtra("cover");
        Glide.with(VideoPlayer2.this).load(coverUrl).priority(Priority.HIGH).into(coverImage);

        file = new File(localFilePath);
        // Playback is always tried from the local path first; if nothing playable is there, the
        // error listener below starts the download.
        mVideoView.setVideoURI(Uri.parse(localFilePath));
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.requestFocus();
        Progress.setVisibility(View.VISIBLE);
        // On completion the video is rewound and stopped, and the start button is shown so the
        // user can replay it.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                coverImage.setVisibility(View.GONE);
                Progress.setVisibility(View.GONE);
                ivStart.setVisibility(View.VISIBLE);
                mVideoView.seekTo(0);
                stopPlay();
                playing = false;
            }
        });

        //当播放视频失败时
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Any exception inside this handler deletes the file and closes the activity, just
                // like a failed download.
                try {
                    mVideoView.seekTo(0);
                    Progress.setVisibility(View.VISIBLE);
                    stopPlay();
                    playing = false;
                    // 检查本地文件，无法播放则删除并重新下载
                    if (file.exists()) {
                        file.delete();
                    }
                    // Allows one download per activity; because downloaded is set before start(),
                    // a second playback error after the download closes the activity instead of
                    // downloading again.
                    if (!downloadFailed && !downloaded) {//本地文件不存在，下载,只下载一次
                        AudioDownloader downloader = new AudioDownloader(videoUrl, new AudioDownloader.DownloadListener() {
                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onFailure(int errorCode) {
                                // A failed download may leave a partial file at localFilePath, so
                                // it is removed before the activity closes.
                                if(file != null && file.exists()){
                                    //删除未下载完的文件
                                    file.delete();
                                }
                                downloadFailed = true;
                                ToastUtil.showToast("视频加载失败，请检查网络");
                                finish();
                            }

                            @Override
                            public void onComplete(String path) {
                                // Pointing the view at the downloaded file triggers preparation
                                // again, and the prepared listener then starts playback.
                                mVideoView.setVideoPath(path);
                                mVideoView.requestFocus();
                            }
                        }, true);
                        downloader.setSavePath(localFilePath);
                        downloaded = true;
                        downloader.start();
                    }else {//网络问题,下载失败

                        ToastUtil.showToast(VideoPlayer2.this,"视频加载失败，请检查网络");
                        finish();
                    }
                } catch (Exception e) {
                    if(file != null && file.exists()){
                        file.delete();
                    }
                    ToastUtil.showToast(VideoPlayer2.this,"视频下载失败，请检查网络");
                    finish();
                }
                // Returning true marks the error as handled, so VideoView does not also call the
                // completion listener.
                return true;
            }
        });

        //缓冲完成开始播放
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                playing = true;
                Progress.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // Exceptions are ignored so that stopping from the error, completion or destroy paths
        // never throws out of those callbacks.
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a video that is still marked as playing is rewound and stopped here.
        if (playing) {
            mVideoView.seekTo(0);
            stopPlay();
            playing = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is built the same way in onPause, so each onPageStart is matched by an
        // onPageEnd under the same name.
        MobclickAgent.onPageStart ( getClass().getSimpleName()+"动态视频播放" ); //统计页面
        MobclickAgent.onResume ( this );           //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd ( getClass().getSimpleName()+"动态视频播放" );    //统计页面
        MobclickAgent.onPause ( this );      //统计时长
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and connects onViewClicked to the three view ids.
        ButterKnife.bind ( this );
    }

    @OnClick({R.id.ib_topback, R.id.iv_start, R.id.videoview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_topback:
                this.finish();
                break;
            case R.id.iv_start:
                ivStart.setVisibility(View.GONE);
                Progress.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                playing = true;
                // After stopPlayback in the completion listener, resume() makes the VideoView open
                // the same video again, so the prepared listener starts it.
                mVideoView.resume();
                break;
            // Taps on the video itself are accepted but do nothing.
            case R.id.videoview:
                break;
        }
    }
}

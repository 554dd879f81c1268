/*
 * Plays one short video from a paged list, using a TXLivePlayer that draws into a
 * TXCloudVideoView. newInstance stores the model and page position as arguments; initView reads
 * them, loads the cover image and builds the player, and lazyLoad starts playback. Playback is
 * resumed or paused by visibility changes, lifecycle callbacks, PageSelectedEvent posts on
 * EventBus and taps on the play button. onPlayEvent drives the seek bar and time label, and at end
 * of play restarts from the beginning, so the clip loops. ControlsHider shows the play button when
 * the video is touched and hides it again after a delay.
 */
package com.mm.michat.home.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.TrendsModel;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.PageSelectedEvent;

public class VideoFragment extends MichatBaseFragment implements ITXLivePlayListener {

    /**
     * isStarted is set only after startPlayback succeeds and is cleared by stopPlayback; isPaused
     * tracks only pauses made by tapping the play button, which onResume checks so a manual pause
     * survives a return to the foreground.
     */
    boolean isStarted = false;
    boolean isPaused = false;
    boolean isPrepared = false;
    public static final String TAG = "shortvideofragment";
    Unbinder unbinder;
    TrendsModel trendsModel;

    @BindView(R.id.rl_play_root)
    public RelativeLayout rlPlayRoot;
    @BindView(R.id.record_preview)
    public ImageView recordPreview;
    @BindView(R.id.ib_topback)
    public ImageView ibTopback;
    @BindView(R.id.ib_topmore)
    public ImageView ibTopmore;
    @BindView(R.id.video_view)
    public TXCloudVideoView videoView;
    @BindView(R.id.cover)
    public ImageView cover;
    @BindView(R.id.progress_time)
    public TextView mProgressTime;
    @BindView(R.id.seekbar)
    public SeekBar mSeekBar;
    private String videoUrl;
    private String coverUrl;
    private int position;
    private ErrorDialogFragment errorDialog;
    /**
     * 点播相关变量
     **/
    private TXLivePlayer livePlayer = null;
    private TXLivePlayConfig playConfig = null;
    /**
     * Time of the last seek-bar update or user seek, in milliseconds; onPlayEvent skips progress
     * updates within 500 ms of it.
     */
    private long lastProgressUpdateTime = 0;
    /**
     * True while the user drags the seek bar, so progress events from the player do not move the
     * thumb under the finger.
     */
    private boolean isTrackingTouch = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_video;
    }

    /**
     * initView reads the arguments back under these same keys, so the two must stay in step;
     * position is later compared with the positions carried by PageSelectedEvent.
     */
    public static VideoFragment newInstance(TrendsModel trendsModel, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("trendsModel", trendsModel);
        bundle.putInt("position", position);
        VideoFragment videoFragment = new VideoFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public void initView() {
        // Assumes the arguments were set by newInstance and that pictures holds at least one
        // entry; the first entry supplies both the video and the cover URL.
        trendsModel = getArguments().getParcelable("trendsModel");
        position = getArguments().getInt("position");
        videoUrl = trendsModel.pictures.get(0).url;
        coverUrl = trendsModel.pictures.get(0).converurl;
        // With a null or empty cover URL no image is loaded and the cover view is left as it is.
        if (coverUrl != null && !coverUrl.isEmpty()) {
            Glide.with(this)
                    .load(coverUrl)
                    .into(cover);
        }
        errorDialog = new ErrorDialogFragment();
        livePlayer = new TXLivePlayer(getContext());
        playConfig = new TXLivePlayConfig();
        videoView.disableLog(true);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                if (mProgressTime != null) {
                    // Progress and max are treated as seconds and shown as mm:ss, e.g. progress 75
                    // with max 200 gives "01:15/03:20".
                    mProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, seekBar.getMax() / 60, seekBar.getMax() % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (livePlayer != null) {
                    livePlayer.seek(seekBar.getProgress());
                }
                // Stamping the time here makes onPlayEvent hold off its next progress update for
                // 500 ms after the seek.
                lastProgressUpdateTime = System.currentTimeMillis();
                isTrackingTouch = false;
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch go on to the video view's own handling; every
                // touch restarts the hide timer.
                controlsHider.showControls();
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        Logger.d(TAG, "lazyFetchData");
        // Playback starts from the lazy-load hook rather than from initView.
        startPlayback();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy unregisters it; the pair must stay matched or
        // EventBus keeps a reference to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.d(TAG, "setUserVisibleHint=" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // Before initView builds the player, visibility changes have no effect on playback.
        if (livePlayer != null) {
            if (isVisibleToUser) {
                livePlayer.resume();
            } else {
                livePlayer.pause();
            }
        }
    }

    @Override
    public void onResume() {
        Logger.d(TAG, "onResume");
        super.onResume();
        // Resumes only when visible and not paused by a tap, so coming back from the background
        // does not override a manual pause.
        if (livePlayer != null && getUserVisibleHint() && !isPaused) {
            livePlayer.resume();
        }
    }

    @Override
    public void onPause() {
        Logger.d(TAG, "onPause");
        super.onPause();
        if (livePlayer != null) {
            livePlayer.pause();
        }
    }


    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView");
        // Stopping, which also detaches the listener, happens before unbinding so no play event
        // reaches views that are being released.
        stopPlayback(false);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy");
        if (livePlayer != null) {
            // The player is stopped again here, this time clearing the last frame, before the
            // video view's own destroy is called.
            livePlayer.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 视频页切换时，若当前页对应本fragment的位置，则恢复或暂停播放
     *
     * @param onVideoPageSelectedChangeEvent
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PageSelectedEvent onVideoPageSelectedChangeEvent) {
        // On API 18 and above, detached or hidden fragments ignore the event; below that the check
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        try {
            Logger.d(TAG, "onVideoPageSelectedChangeEvent---getCurrVideoPosition=" + onVideoPageSelectedChangeEvent.getCurrVideoPosition() + "---getCurrInterface =" + onVideoPageSelectedChangeEvent.getCurrInterface());
            if (onVideoPageSelectedChangeEvent.getCurrInterface() == 0) {//恢复或者暂停是选择事件
                // Only the fragment whose position matches the event acts; events for other pages
                // leave this player untouched.
                if (onVideoPageSelectedChangeEvent.getCurrVideoPosition() == position) {
                    if (this.livePlayer != null) {
                        this.livePlayer.resume();
                    }
                }
            } else {
                if (onVideoPageSelectedChangeEvent.getCurrVideoPosition() == position) {
                    if (this.livePlayer != null) {
                        this.livePlayer.pause();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.record_preview, R.id.ib_topback, R.id.ib_topmore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_preview:
                // Three states: not started starts playback; started and playing pauses and shows
                // the start icon; started and paused resumes and hides the button.
                if (isStarted) {
                    if (isPaused) {
                        livePlayer.resume();
                        recordPreview.setBackgroundResource(R.drawable.icon_record_pause);
                        recordPreview.setVisibility(View.INVISIBLE);
                        isPaused = false;
                    } else {
                        livePlayer.pause();
                        recordPreview.setVisibility(View.VISIBLE);
                        recordPreview.setBackgroundResource(R.drawable.icon_record_start);
                        isPaused = true;
                    }
                } else {
                    // If startPlay fails, isStarted stays false and the next tap tries again.
                    startPlayback();
                }
                break;
            case R.id.ib_topback:
                break;
            case R.id.ib_topmore:
                break;
        }
    }

    private boolean startPlayback() {

        boolean bSuccess = false;
        // The pause icon is set before starting and swapped back to the start icon if startPlay
        // fails.
        recordPreview.setBackgroundResource(R.drawable.icon_record_pause);
        // View, listener and render settings are reapplied on every start because stopPlayback
        // clears the listener.
        livePlayer.setPlayerView(videoView);
        livePlayer.setPlayListener(this);
        livePlayer.enableHardwareDecode(true);
        livePlayer.setRenderRotation(0);
        livePlayer.setRenderMode(1);

        livePlayer.setConfig(playConfig);

        // A non-zero result from startPlay counts as failure.
        if (livePlayer.startPlay(videoUrl, 6) != 0) {
            recordPreview.setBackgroundResource(R.drawable.icon_record_start);
        } else {
            isStarted = true;
            recordPreview.setVisibility(View.GONE);
            bSuccess = true;
        }
        return bSuccess;
    }

    protected void stopPlayback(boolean isNeedClearLastImg) {
        if (livePlayer != null) {
            // The listener is detached before stopping so no further onPlayEvent calls arrive.
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(isNeedClearLastImg);
            isStarted = false;
        }
    }

    protected void showError(final String errorMsg) {
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Events are handled only while isViewCreated is set, so callbacks after the view is gone
        // do nothing.
        if (isViewCreated) {
            if (videoView != null) {
                videoView.setLogText(null, param, event);
            }
            if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                if (isTrackingTouch) {
                    return;
                }
                // The cover stays up until the first progress event, then is hidden for good until
                // play ends.
                if (cover.isShown()) {
                    cover.setVisibility(View.GONE);
                }
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);

                long curTS = System.currentTimeMillis();
                // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
                if (Math.abs(curTS - lastProgressUpdateTime) >= 500) {
                    lastProgressUpdateTime = curTS;
                    if (mSeekBar != null) {
                        mSeekBar.setProgress(progress);
                    }
                    if (mProgressTime != null) {
                        mProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, duration / 60, duration % 60));
                    }
                    if (mSeekBar != null) {
                        // The max is set after the progress, and the label above is written from
                        // duration directly rather than from getMax.
                        mSeekBar.setMax(duration);
                    }
                }
            } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                showError("网络异常，请检查网络");
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                // At end of play the display is reset and playback restarted at once; the cover
                // and button stay visible only if the restart fails, since a successful
                // startPlayback hides the button.
                if (mProgressTime != null) {
                    mProgressTime.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
                }
                if (mSeekBar != null) {
                    mSeekBar.setProgress(0);
                }
                stopPlayback(false);
                cover.setVisibility(View.VISIBLE);
                recordPreview.setVisibility(View.VISIBLE);
                startPlayback();
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }


    /**
     * Its HideHandler uses the looper of the thread that constructs the fragment.
     */
    private ControlsHider controlsHider = new ControlsHider();

    /**
     * 触摸视频后显示播放按钮，延时后自动隐藏
     */
    public class ControlsHider {
        public static final int MSG_HIDE_CONTROLS = 1;
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                // Hiding goes through a handler message rather than directly in the runnable.
                handler.obtainMessage(MSG_HIDE_CONTROLS).sendToTarget();
            }
        };
        private HideHandler handler = new HideHandler();

        public void showControls() {
            // Removing the pending hide first makes repeated touches extend the time shown:
            // touches at 0 s and 2 s hide the button at 5 s.
            handler.removeCallbacks(hideRunnable);
            if (recordPreview.getVisibility() == View.GONE) {
                recordPreview.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(hideRunnable, 3000);
        }

        public void cancelHide() {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
        }

        public void scheduleHide() {
            handler.removeCallbacks(hideRunnable);
            // Restarts the hide timer with a 2 s delay without changing visibility.
            handler.postDelayed(hideRunnable, 2000);
        }


        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE_CONTROLS:
                        // The null check covers a message that fires after ButterKnife has unbound
                        // the views.
                        if (recordPreview != null) {
                            recordPreview.setVisibility(View.GONE);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Static, so the framework can recreate it; its title comes from the "errorMsg" argument, and
     * confirming finishes the hosting activity.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog errDialog = new AlertDialog.Builder(getActivity(), R.style.ConfirmDialogStyle)
                    .setCancelable(true)
                    .setTitle(getArguments().getString("errorMsg"))
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            })
                    .create();
            // This overrides the builder's setCancelable(true), so back press and outside taps
            // cannot dismiss the dialog; only the button closes it.
            errDialog.setCancelable(false);
            errDialog.setCanceledOnTouchOutside(false);
            return errDialog;
        }
    }

}

/*
 * Shows a user's avatar in a detail header and decides what tapping it does. initView reads the
 * four arguments from newInstance. A video item shows a play overlay that opens the video, while a
 * photo with an avatar URL opens an image preview. Glide loads the avatar from the URL or, when
 * the URL is empty, from one of two default drawables depending on whether the profile is the
 * user's own; only the own profile's default opens the profile editor. A touch listener on the
 * cover tells taps from drags.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;

import unnamed.PageRouter;
import unnamed.StringUtils;

/**
 * 用户详情头像fragment
 */

public class UserHeadFragment extends MichatBaseFragment {
    @BindView(R.id.record_preview)
    public ImageView recordPreview;
    @BindView(R.id.cover)
    public ImageView cover;
    Unbinder unbinder;
    private String headUrl;
    private String videoUrl;
    private boolean isVideo;
    private boolean isSelf;

    public static UserHeadFragment newInstance(boolean isVideo, String headUrl, String videoUrl, boolean isself) {
        Bundle bundle = new Bundle();
        UserHeadFragment fragment = new UserHeadFragment();
        bundle.putBoolean("isVideo", isVideo);
        bundle.putString("headUrl", headUrl);
        bundle.putString("videoUrl", videoUrl);
        bundle.putBoolean("isself", isself);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.view_userheadpreview;
    }

    @Override
    public void initView() {
        isVideo = getArguments().getBoolean("isVideo");
        isSelf = getArguments().getBoolean("isself");
        headUrl = getArguments().getString("headUrl");
        videoUrl = getArguments().getString("videoUrl");
        // Down is never consumed, so the view still receives the gesture. On up, a move over 60 px
        // on either axis is consumed so no click fires; from x 100 to x 170 the 70 px move
        // suppresses the click. Moves between 6 and 60 px also pass through.
        cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX(); //当手指按下的时候
                    downY = event.getY();
                }
                if(event.getAction() == MotionEvent.ACTION_UP) {//当手指离开的时候
                    upX = event.getX();
                    upY = event.getY();
                    // Within 6 px on both axes the touch is not consumed, so a tap still reaches
                    // the click listener.
                    if (Math.abs(downX - upX) < 6f  && Math.abs(downY - upY) < 6) {
                        return false;
                    }
                    if (Math.abs(downX - upX) > 60f  || Math.abs(downY - upY) > 60) {
                        return true;
                    }

                } return false;
            }
        });

        // For video the play overlay handles the click and passes both URLs; the cover gets no
        // preview click in this branch.
        if (isVideo) {
            recordPreview.setVisibility(View.VISIBLE);
            recordPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageRouter.playVideo(getContext(), videoUrl, headUrl);
                }
            });
        } else {
            recordPreview.setVisibility(View.GONE);
            // Without a URL there is nothing to preview, so the cover gets no preview listener.
            if (!StringUtils.isEmpty(headUrl)) {
                cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageRouter.openImagePreview(getContext(), headUrl);
                    }
                });
            }

        }
        if (!StringUtils.isEmpty(headUrl)) {             //有头像
            // Source data is cached on disk and the image loads unanimated at high priority; both
            // default images use the same settings.
            Glide.with(getContext()).load(headUrl).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(cover);
        } else {
            // Own profile without an avatar: a separate default image, and tapping opens the
            // profile editor with true.
            if (isSelf) {           //没头像的时候作为预览显示
                Glide.with(getContext()).load(R.drawable.head_default2).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(cover);
                cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageRouter.openEditMyInfo(getContext(), true);
                    }
                });
            } else {
                Glide.with(getContext()).load(R.drawable.head_default).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(cover);
            }
        }
    }

    /**
     * Positions from the latest down and up events, kept between the separate calls to the touch
     * listener.
     */
    float downX,downY,upX,upY;


    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

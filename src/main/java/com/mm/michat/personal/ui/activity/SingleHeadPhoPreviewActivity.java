/*
 * Shows one avatar image full screen from the URL in the "userHeadphoUrl" extra. Glide loads it
 * into a zoomable PhotoView. A progress bar stays visible until the load succeeds or fails. Both
 * the back icon and a tap on the image close the screen; the tap also plays a custom exit
 * animation.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.ActivityLifecycleHelper;

public class SingleHeadPhoPreviewActivity extends MichatBaseActivity {
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.pv)
    public PhotoView pv;
    @BindView(R.id.pb)
    public ProgressBar pb;
    /**
     * Set from the intent in initView and used only as the Glide load source.
     */
    private String headUrl; //获取的头像

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Both window changes must happen before the content view is set, because requestWindowFeature
     * is rejected once content exists.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_singleheadphopreview;
    }

    @Override
    protected void initView() {
        // The spinner is shown before the request starts so it covers the network load; only the
        // listener below hides it.
        pb.setVisibility(View.VISIBLE);
        headUrl = getIntent().getStringExtra("userHeadphoUrl");
        // Glide uses high priority, shows default_image on failure, and with
        // DiskCacheStrategy.SOURCE caches the original downloaded data rather than the transformed
        // result.
        Glide.with(this)
                .load(headUrl)
                .priority(Priority.HIGH)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(pv);

        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A tap anywhere on the photo closes it. overridePendingTransition, called right after
        // finish, replaces the exit animation with R.anim.a3 and uses no enter animation.
        pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
                overridePendingTransition(0, R.anim.a3);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleHelper.clearMemoryCache(this);
    }
}

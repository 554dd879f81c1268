/*
 * Full-screen, swipeable preview of a list of avatar image URLs passed in the launching Intent.
 * getIntentData reads the URL list and the starting index, and initView hands them to
 * PreviewPagerAdapter and opens the pager at that index. A page listener keeps currentItem,
 * currentUrl and the position label in step. Each page is an inflated PhotoView that Glide loads
 * with the disk cache and without the memory cache, and onStop also clears memory cache through
 * ActivityLifecycleHelper.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.ActivityLifecycleHelper;

public class HeadPhoPreviewActivity extends MichatBaseActivity {
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_pager)
    public RoundButton tvPager;
    @BindView(R.id.viewPager)
    public HackyViewPager viewPager;
    /**
     * Replaced by the Intent list in getIntentData; the adapter keeps a reference to that same
     * list object.
     */
    private List<String> headUrls = new ArrayList<>();
    /**
     * Zero-based index of the page being shown; the label adds 1 to it.
     */
    private int currentItem;
    private String currentUrl;
    private PreviewPagerAdapter pagerAdapter;

    /**
     * This screen uses its own back icon and page label in place of a title bar.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        headUrls = getIntent().getStringArrayListExtra("userHeadphoUrl");
        // A missing index defaults to 0, the first image.
        currentItem = getIntent().getIntExtra("currentItem", 0);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so the full-screen and
        // no-title flags are applied in this early hook.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headphopreview;
    }

    @Override
    protected void initView() {
        pagerAdapter = new PreviewPagerAdapter(headUrls, this);
        viewPager.setAdapter(pagerAdapter);
        // The index is set before the listener is added, so onPageSelected does not run for the
        // first page and the label is set at the end of this method instead.
        viewPager.setCurrentItem(currentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int i) {
                currentItem = i;
                // R.string.select is formatted with the 1-based page and the total; for example,
                // index 0 of 3 URLs gives 1 and 3.
                tvPager.setText(String.format(getString(R.string.select), currentItem + 1, headUrls.size()));
                currentUrl = headUrls.get(i);

            }
        });
        tvPager.setText(String.format(getString(R.string.select), currentItem + 1, headUrls.size()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen clears memory cache through ActivityLifecycleHelper; the pages
        // already skip the memory cache when they load.
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    @OnClick(R.id.iv_topback)
    public void onViewClicked() {
        finish();
    }


    public class PreviewPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
        private Context context;
        String selectedUrl;
        private List<String> urls = new ArrayList<>();

        public PreviewPagerAdapter(@NonNull List<String> urlList, Context context) {
            this.urls = urlList;
            this.context = context;
        }

        /**
         * A new list triggers notifyDataSetChanged, and because getItemPosition returns
         * POSITION_NONE, every page is then rebuilt.
         */
        public void setUrls(List<String> urls) {
            this.urls = urls;
            notifyDataSetChanged();
        }

        /**
         * This View overload is reached through PagerAdapter's default ViewGroup overload and
         * records the URL of the page the pager treats as current.
         */
        @Override
        public void setPrimaryItem(View view, int position, Object object) {
            selectedUrl = urls.get(position);
            super.setPrimaryItem(view, position, object);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE: on notifyDataSetChanged each existing page counts
            // as gone, so all of them are recreated.
            return -2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the root view itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        /**
         * Only calls super, whose default implementation forwards to the View overload above.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The page is inflated without being attached and is then added to the container at
            // index 0 below.
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_headphoview, container, false);
            final PhotoView imageView = (PhotoView) rootView.findViewById(R.id.pv);
            selectedUrl = urls.get(position);


            // The thumbnail request uses the same URL; the full request loads at high priority,
            // keeps both source and result on disk (ALL), skips the memory cache and shows
            // head_default on error.
            DrawableTypeRequest<String> thumbnailRequest = Glide.with(context).load(selectedUrl);
            Glide.with(context).load(selectedUrl)
                    .thumbnail(thumbnailRequest)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Both callbacks return false, so Glide still puts the loaded image or the
                        // error drawable into imageView itself.
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);

            container.addView(rootView, 0);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as the page object.
            container.removeView((View) object);
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            ((SingleHeadPhoPreviewActivity) context).finish();
        }
    }
}

/*
 * Shows another user's photos in a three-column grid under a title bar whose back button closes
 * the screen. initData reads the user id from the intent's "userid" extra, asks UserInfoApi for
 * that user's photos and, on success, keeps the list and appends it to the adapter. Each cell is
 * an OtherPhotoViewHolder that loads the cover URL with Glide and, when tapped, opens the photo
 * viewer on the shared photoList at that cell's position. The image memory cache is cleared
 * whenever the activity stops.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleHelper;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.GridSpacingItemDecoration;
import unnamed.PageRouter;
import unnamed.UserInfoApi;

public class OtherUserPhotoActivity extends MichatBaseActivity{

    /**
     * Filled by the ButterKnife.bind call in onCreate.
     */
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    /**
     * Created in initView; the load callback in initData appends to it, so it must exist before
     * that callback runs.
     */
    private BaseRecyclerAdapter<PhotoModel> adapter;


    UserInfoApi photoLoader = new UserInfoApi();
    /**
     * Replaced by the loaded list on success; click handlers read it when tapped, so the viewer
     * always gets the list the adapter was filled from.
     */
    private List<PhotoModel> photoList = new ArrayList<>();
    /**
     * Set from the intent extra in initData and passed to the photo viewer on every click.
     */
    private String userid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserphoto;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView()
    {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText( "TA的相册", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);


        // The column count here and in the decoration below must match so the spacing lines up
        // with the grid.
        easyrectclerview.setLayoutManager(new GridLayoutManager(this, 3));
        int space =10;
        easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3,space,true));

        // The anonymous adapter only supplies holders; every item, whatever its view type, gets an
        // OtherPhotoViewHolder.
        adapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherUserPhotoActivity.OtherPhotoViewHolder(parent);
            }
        };
        easyrectclerview.setAdapter(adapter);
    }

    /**
     * Handles the left title-bar button, the back arrow set in initView.
     */
    @Override
    public void left_1_click(boolean isSelected) {
        finish();
    }

    /**
     * An inner, non-static class so the click listener can reach userid, photoList and the
     * activity instance.
     */
    public class   OtherPhotoViewHolder extends BaseRecyclerViewHolder<PhotoModel> {

        @BindView(R.id.iv_photo)
        public ImageView ivPhoto = findView(R.id.iv_photo);

        public OtherPhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otherphoto);
        }

        /**
         * Must call super.setData, not setData: the override below routes back here, so
         * this.setData would recurse without end.
         */
        public void bindPhoto(final PhotoModel model){

            super.setData(model);
            // Memory and full disk caching at high priority; the gray color shows until the image
            // arrives.
            Glide.with(getContext())
                    .load(model.converurl)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.color.background_gray2)
                    .into(ivPhoto);

            ivPhoto.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    // The position is read at tap time; tapping the fifth cell passes index 4 into
                    // the same photoList the grid shows.
                    PageRouter.openPhotoViewer(OtherUserPhotoActivity.this, userid ,photoList,  getPosition(),false);
                }
            });
        }

        @Override
        public void setData(PhotoModel data) {
            bindPhoto(data);
        }
    }

    @Override
    protected void initData() {

        // Null when the extra is missing; it is passed on to the loader unchanged.
        userid = getIntent().getStringExtra("userid");

        photoLoader.getUserPhotos(userid, new DataCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> data) {
                // A null result leaves the grid empty; an empty list adds nothing.
                if (data!=null){

                    photoList = data;
                    // Appends the whole list in order, so adapter positions line up with indexes
                    // into photoList.
                    adapter.addAll(photoList);
                }
            }

            @Override
            public void onFail(int retcode, String reason) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's @BindView fields once the base onCreate has run.
        ButterKnife.bind(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees cached images each time the screen leaves view, rather than only when it is
        // destroyed.
        ActivityLifecycleHelper.clearMemoryCache(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

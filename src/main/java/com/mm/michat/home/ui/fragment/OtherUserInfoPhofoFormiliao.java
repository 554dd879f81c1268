/*
 * Shows another user's photos as a three-column grid that does not scroll by itself, filled once
 * from the photosList in the request parameter given to the constructor. onCreateView inflates the
 * layout through the base class, binds the annotated views with Butter Knife and registers the
 * root view with the shared MyViewPager under fragmentId. initView then sets up the empty view,
 * grid, adapter and click handler, and either fills the grid or shows the empty view. Each cell is
 * a PhotoViewHolder that loads its image with Glide, and tapping a cell opens the photo viewer at
 * that index. onDestroyView releases the Butter Knife bindings.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.GridSpacingItemDecoration;
import unnamed.Logger;
import unnamed.PageRouter;

/**
 * 照片墙
 */

@SuppressLint("ValidFragment")
public class OtherUserInfoPhofoFormiliao extends MichatBaseFragment {

    private List<PhotoModel> photoList = new ArrayList<>();
    View rootView;
    Unbinder unbinder;
    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView easyrectclerviewPhoto;
    BaseRecyclerAdapter<PhotoModel> photoAdapter;
    View emptyView;
    @BindView(R.id.rlviewgroup)
    public RelativeLayout viewgroup;

    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Carries the user id and the photo list. It is read only in initView and the click handler,
     * and no shown method reloads it, so the grid shows just what this object held at that time.
     */
    OtherUserInfoReqParam reqParam;
    /**
     * Page index under which this fragment's root view is registered with viewPager, and the page
     * selected once the grid is set up.
     */
    int fragmentId;
    MyViewPager viewPager;


    /**
     * All three dependencies arrive through this constructor instead of an arguments bundle, which
     * is why the class carries the ValidFragment lint suppression; nothing else assigns them.
     */
    public OtherUserInfoPhofoFormiliao(OtherUserInfoReqParam userInfoReqParam, MyViewPager myViewPager, int fragmentid) {
        this.reqParam = userInfoReqParam;
        this.viewPager = myViewPager;
        this.fragmentId = fragmentid;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_otheruserinfophoto;
    }

    @Override
    public void initView() {
        // The empty view belongs to the EasyRecyclerView; its icon and text are set here so that
        // showEmpty below displays them.
        emptyView = easyrectclerviewPhoto.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("哎呀，这里空空如也~");

        // Three columns, with vertical scrolling turned off so the grid never scrolls on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrectclerviewPhoto.setLayoutManager(layoutManager);
        // The first argument matches the three columns of the layout manager above.
        easyrectclerviewPhoto.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));

        // Every item gets a PhotoViewHolder, and the adapter hands each PhotoModel to that
        // holder's setData.
        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes reqParam.photosList, the same list added to the adapter below,
                // so tapping the fourth cell (position 3) opens the viewer at photosList index 3.
                // reqParam is non-null here because items are only added when it is.
                PageRouter.openPhotoViewer(getContext(), reqParam.userid, reqParam.photosList, position, false);
            }
        });
        easyrectclerviewPhoto.setAdapter(photoAdapter);
        // A null reqParam, a null list or an empty list all take the empty branch. Both branches
        // register the root view and select this page; only the choice between grid and empty view
        // differs.
        if (reqParam != null && reqParam.photosList != null && reqParam.photosList.size() > 0) {
            photoAdapter.addAll(reqParam.photosList);
            easyrectclerviewPhoto.showRecycler();
            viewPager.setObjectForPosition(rootView, fragmentId);
            viewPager.selectPage(fragmentId);
        } else {
            easyrectclerviewPhoto.showEmpty();
            viewPager.setObjectForPosition(rootView, fragmentId);
            viewPager.selectPage(fragmentId);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }


    /**
     * Grid cell with one round image; the constructor inflates item_otheruserinfophoformiliao and
     * looks up the image view itself with findView.
     */
    public class PhotoViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.roundimageview)
        public RoundImageView roundimageview;

        @Override
        public void setData(Object data) {
            PhotoModel photoModel = (PhotoModel) data;

            loadPhoto(photoModel);
        }

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfophoformiliao);
            roundimageview = (RoundImageView) findView(R.id.roundimageview);
        }

        public void loadPhoto(PhotoModel photoModel) {

            // a "more" entry shows the add button instead of a photo
            if (photoModel.url.equals("more") || "more".equals(photoModel.converurl)) {
                // Every branch uses the same Glide options: no memory cache, disk caching of all
                // variants, high priority, and head_default shown until the image arrives.
                Glide.with(getContext()).load(R.drawable.ic_add_more)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            } else {
                // converurl is preferred whenever it is non-null; url is used only when converurl
                // is null.
                if (photoModel.converurl != null) {
                    Glide.with(getContext()).load(photoModel.converurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(photoModel.url).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                }
            }


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class inflates the layout named by getContentView, then Butter Knife fills this
        // fragment's annotated fields from that root view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        viewPager.setObjectForPosition(rootView, fragmentId);
        Logger.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bindings made in onCreateView; unbinder is only assigned there, so this
        // relies on onCreateView having run.
        unbinder.unbind();

        Logger.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }
}

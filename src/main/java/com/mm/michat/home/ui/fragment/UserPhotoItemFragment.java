/*
 * Shows one user's photos in a three-column grid, loaded when lazyLoad runs, and opens the photo
 * viewer at the tapped position. newInstance stores the user id, and initView reads it, builds the
 * adapter and wires clicks; it must run before lazyLoad, which uses both. The load callback
 * replaces the grid's contents and switches the EasyRecyclerView among its recycler, empty and
 * error states.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.PageRouter;
import unnamed.UserInfoApi;
import unnamed.UserSession;

/**
 * 用户资料页（UserinfoFragment）的"相册"页：该用户的照片，三列，点开看大图。
 */
public class UserPhotoItemFragment extends MichatBaseFragment {

    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    private String userid;
    private BaseRecyclerAdapter<PhotoModel> adapter;
    /**
     * Initial list given to the adapter when initView builds it.
     */
    private final List<PhotoModel> photos = new ArrayList<>();

    public static UserPhotoItemFragment newInstance(String userid) {
        Bundle args = new Bundle();
        args.putString("USERID", userid);
        UserPhotoItemFragment fragment = new UserPhotoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_userphotoitem;
    }

    @Override
    public void initView() {
        userid = getArguments().getString("USERID");
        adapter = new BaseRecyclerAdapter<PhotoModel>(getContext(), photos) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherPhotoViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the adapter's whole list and the tapped index; the last argument is true
                // only when userid is non-null and equals UserSession.getUserid().
                PageRouter.openPhotoViewer(getContext(), userid, adapter.getAllData(), position, userid != null && userid.equals(UserSession.getUserid()));
            }
        });
        easyrectclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        easyrectclerview.setAdapterWithProgress(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        new UserInfoApi().getUserPhotos(userid, new DataCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> result) {
                // The result is dropped when the view field is null, so nothing is drawn into a
                // view that is gone.
                if (easyrectclerview == null) {
                    return;
                }
                // Clearing first makes a repeated load replace the grid rather than append to it;
                // a null or empty result shows the empty state instead of the grid.
                adapter.clear();
                if (result == null || result.isEmpty()) {
                    easyrectclerview.showEmpty();
                } else {
                    adapter.addAll(result);
                    easyrectclerview.showRecycler();
                }
            }

            @Override
            public void onFail(int errno, String msg) {
                // On failure the grid switches to its error state, again only while the view field
                // is set.
                if (easyrectclerview != null) {
                    easyrectclerview.showError();
                }
            }
        });
    }

    /**
     * One photo of the grid.
     */
    public class OtherPhotoViewHolder extends BaseRecyclerViewHolder<PhotoModel> {
        @BindView(R.id.iv_photo)
        public ImageView ivPhoto;

        public OtherPhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_userphoto);
            ivPhoto = findView(R.id.iv_photo);
        }

        @Override
        public void setData(PhotoModel photo) {
            // Each photo is center-cropped into its cell, with head_default shown until it loads.
            Glide.with(getContext()).load(photo.url).placeholder(R.drawable.head_default).dontAnimate().centerCrop().into(ivPhoto);
        }
    }
}

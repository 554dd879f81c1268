/*
 * Shows the signed-in user's photos in a three-column grid. initData fills the grid first from the
 * cached user-info row in the local database, then replaces it with the server's answer from
 * getUserPhotos. Outside edit mode, index 0 holds a placeholder entry whose id is "addphoto";
 * tapping it opens the image picker, and each picked file is uploaded and followed by a reload.
 * The edit button hides the placeholder and shows a checkbox per cell. Checked ids gather in
 * selectedPhotoIds, and the delete bar posts a delete event and calls deletePhotos. Cover and
 * delete events from EventBus also trigger reloads.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.FileUtil;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.GridSpacingItemDecoration;
import unnamed.ImagePicker;
import unnamed.Logger;
import unnamed.PageRouter;
import unnamed.PhotoEvents;
import unnamed.PhotoInfo;
import unnamed.PictureResultParser;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserInfoApi;
import unnamed.MyUserInfoForSelfModelTable;
import unnamed.UserSession;
import unnamed.StringUtils;

public class MyPhotoActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;
    @BindView(R.id.tv_deletecount)
    public TextView tvDeletecount;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.rl_deletephoto)
    public RelativeLayout rlDeletephoto;
    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    /**
     * Assigned in initView. The event handlers and initData all dereference it.
     */
    private BaseRecyclerAdapter<PhotoModel> adapter;
    /**
     * Decides whether initData and the edit toggle insert the placeholder, and which branch
     * bindPhoto takes.
     */
    private boolean isEditMode = false;
    UserInfoApi photoRequest = new UserInfoApi();
    /**
     * Ids ticked in edit mode. The checkbox listener adds and removes them, and only a successful
     * deletePhotos clears the list.
     */
    private List<String> selectedPhotoIds = new ArrayList<>();
    /**
     * Mirrors what the adapter holds, including the placeholder at index 0 outside edit mode.
     * initData swaps the reference for the newly parsed or received list instead of filling the
     * old one.
     */
    List<PhotoModel> photoList = new ArrayList<>();

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myphoto2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PhotoEvents.CoverPhotoEvent coverPhotoEvent) {
        // isDestroyed needs API 17, so older devices skip the lifecycle check and go straight on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (isFinishing() || isDestroyed()){
                return;
            }
        }
        if (coverPhotoEvent == null){
            return;
        }
        // Stores the event's cover flag on the matching photo and then reloads. initData rebuilds
        // the adapter inside the loop, so the stored flag lasts only until the cache or server
        // data replaces it.
        for (int i=0;i<adapter.getAllData().size();i++){
            if (adapter.getAllData().get(i).id.equals(coverPhotoEvent.getPhotoId())){
                adapter.getAllData().get(i).iscover = (coverPhotoEvent.getIsCover());
                initData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PhotoEvents.DeletePhotoEvent deletePhotoEvent) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (isFinishing() || isDestroyed()){
                return;
            }
        }
        if (deletePhotoEvent == null){
            return;
        }
       initData();
    }
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        tvEdit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlDeletephoto.setOnClickListener(this);
        easyrecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        easyrecyclerview.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        adapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        easyrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The placeholder is removed from a copy before indexing, so photoList keeps it
                // while the adapter shows it.
                List<PhotoModel> photoList = removeAddPhotoPlaceholder(new ArrayList<>(MyPhotoActivity.this.photoList));
                // In edit mode the adapter holds no placeholder, so the position indexes the copy
                // directly.
                if (isEditMode){
                    PageRouter.openPhotoViewer(MyPhotoActivity.this, UserSession.getUserid(), photoList, position, true);
                }else {
                // Outside edit mode, position 0 is the placeholder. 108 is the request code that
                // onActivityResult handles.
                if (position == 0) {
                    ImagePicker.pickImages(MyPhotoActivity.this, 9, 108);
                } else {
                    // The copy lost its placeholder above, so positions shift by one. For example,
                    // tapping adapter position 3 opens index 2, which is the third real photo.
                    photoList = removeAddPhotoPlaceholder(photoList);
                    PageRouter.openPhotoViewer(MyPhotoActivity.this, UserSession.getUserid(), photoList, position - 1, true);
                }}

            }
        });

    }

    /**
     * Removes index 0 only when its id is "addphoto". The given list itself is changed and
     * returned, and an empty list comes back unchanged.
     */
    public List<PhotoModel> removeAddPhotoPlaceholder(List<PhotoModel> list) {
        if (list.size() != 0) {
            if (list.get(0).id.equals("addphoto")) {
                list.remove(0);
            }
        }
        return list;
    }

    /**
     * Inserts the placeholder at index 0 unless one is already there, so repeated calls leave at
     * most one. Like the remover, it changes the list it receives.
     */
    public List<PhotoModel> addAddPhotoPlaceholder(List<PhotoModel> list) {
        if (list.size() == 0 || (!list.get(0).id.equals("addphoto"))) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.id = "addphoto";
            list.add(0, photoModel);
        }
        return list;
    }

    @Override
    protected void initData() {
            // The cached row is read first so the grid fills before the network replies.
            // querySingle gives null when no row matches, and then this step is skipped.
            MyUserInfoForSelfModel userinfoModel = new Select().from(MyUserInfoForSelfModel.class)
                    .where(MyUserInfoForSelfModelTable.key.eq(AppConstants.CacheKey.USER_INFO)).querySingle();
            if (userinfoModel != null&&userinfoModel.responsejson!=null) {
                ApiResponse apiResponse = ApiRequest.parseResponse(userinfoModel.responsejson);
                // The stored response JSON goes through ApiRequest.parseResponse, and Gson reads
                // its data part as the photo list.
                List<PhotoModel> myPhotoList = new Gson().fromJson(apiResponse.getData(), new TypeToken<List<PhotoModel>>(){}.getType());
                if (myPhotoList != null) {
                    adapter.clear();
                    photoList.clear();
                    photoList = myPhotoList;
                    if (!isEditMode){
                        photoList = addAddPhotoPlaceholder(photoList);
                    }
                    adapter.addAll(photoList);
                }else {
                    adapter.clear();
                    photoList.clear();
                    if (!isEditMode){
                        photoList = addAddPhotoPlaceholder(photoList);
                    }
                    adapter.addAll(photoList);
                }
            }
        // The request runs whether or not the cache filled the grid, and its result replaces the
        // cached contents.
        photoRequest.getUserPhotos(UserSession.getUserid(), new DataCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> data) {
                if (data != null) {
                    adapter.clear();
                    photoList.clear();
                    // photoList now points at the callback's list, so the placeholder is inserted
                    // into that list itself.
                    photoList = data;
                    if (!isEditMode){
                        photoList = addAddPhotoPlaceholder(photoList);
                    }
                    adapter.addAll(photoList);
                }else {
                    adapter.clear();
                    photoList.clear();
                    if (!isEditMode){
                        photoList = addAddPhotoPlaceholder(photoList);
                    }
                    adapter.addAll(photoList);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure the grid keeps whatever the cache step put there.
                Log.i("MyPhotoFragment", errMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, and so is any request code other than 108.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                    // 图片选择结果回调
                    showLoading("上传照片中");
                    List<LocalMedia> selectList = PictureResultParser.getSelectedMedia(data);
                    if (selectList.size() != 0) {
                        for (LocalMedia media : selectList) {
                            File file;
                            // Uses the compressed file when the picker produced one, otherwise the
                            // original path.
                            if (media.isCompressed()) {
                                file = FileUtil.getFile(media.getCompressPath());
                            } else {
                                file = FileUtil.getFile(media.getPath());
                            }
                            if (file != null) {
                                // Each file gets its own upload call. Every success reloads the
                                // grid and posts RefreshPhotoEvent for other subscribers.
                                photoRequest.uploadPhoto("N", file, new DataCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        PhotoInfo photoInfo = (PhotoInfo) data;
                                        initData();
                                        EventBus.getDefault().post(new PhotoEvents.RefreshPhotoEvent());
                                    }

                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                    Logger.d(errMsg);
                                        // Codes below -101 show the server's message. All other
                                        // codes show a generic message asking the user to check
                                        // the network.
                                        if (errCode < -101) {
                                            ToastUtil.showToast(errMsg);
                                        } else {
                                            ToastUtil.showToast("上传失败，请检查网络重新上传");
                                        }
                                    }
                                });

                            }
                        }
                        // Runs once after the loop has issued the upload calls, not from their
                        // callbacks.
                        dismissLoading();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Leaving edit mode puts the placeholder back into photoList and shows it.
                if (isEditMode){
                    tvEdit.setText("编辑");
                    isEditMode = false;
                    ivBack.setVisibility(View.VISIBLE);
                    llDelete.setVisibility(View.GONE);
                    adapter.clear();
                    adapter.addAll(addAddPhotoPlaceholder(photoList));
                }else {
                    // Entering edit mode needs more than one entry, meaning at least one real
                    // photo besides the placeholder. With only the placeholder, nothing changes.
                    if (photoList.size()>1){
                        adapter.clear();
                        // Removes the placeholder from photoList itself, not from a copy.
                        adapter.addAll(removeAddPhotoPlaceholder(photoList));
                        tvEdit.setText("取消");
                        isEditMode = true;
                        ivBack.setVisibility(View.GONE);
                        llDelete.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.rl_deletephoto:
                // Nothing happens when no photo is ticked.
                if (selectedPhotoIds.size()!=0){
                    //发送删除照片事件
                    EventBus.getDefault().post(new PhotoEvents.DeletePhotoEvent(selectedPhotoIds));
                    photoRequest.deletePhotos(selectedPhotoIds, new DataCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            tvEdit.setText("编辑");
                            isEditMode = false;
                            ivBack.setVisibility(View.VISIBLE);
                            llDelete.setVisibility(View.GONE);
                            selectedPhotoIds.clear();
                            initData();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            Logger.d(errMsg);
                        }
                    });
                }
                break;
            default:break;
        }
    }

    /**
     * An inner class, so it reads the activity's isEditMode and selectedPhotoIds directly.
     */
    public class PhotoViewHolder extends BaseRecyclerViewHolder {
        ImageView ivPhoto;
        CheckBox cbIsselected;
        TextView tvVerify;
        ImageView ivCover;
        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_myphoto);
            ivPhoto = (ImageView) findView(R.id.iv_photo);
            cbIsselected = (CheckBox) findView(R.id.cb_isselected);
            tvVerify = (TextView) findView(R.id.tv_verify);
            ivCover= (ImageView) findView(R.id.iv_iscover);
        }

        @Override
        public void setData(Object data) {
            bindPhoto((PhotoModel) data);
        }

        public void bindPhoto(final PhotoModel c) {
            // Holders are recycled, so the checkbox and verify label start hidden on each bind and
            // are shown again only by the branches below.
            cbIsselected.setVisibility(View.GONE);
            tvVerify.setVisibility(View.GONE);
            // The cover badge appears only when iscover is "1".
            if (!StringUtils.isEmpty(c.iscover)&&"1".equals(c.iscover)){
                ivCover.setVisibility(View.VISIBLE);
            }
            else {
                ivCover.setVisibility(View.GONE);}
            if (isEditMode){
                // A verify value of "1" hides the label. Any other or empty value shows the
                // photo's reason text.
                if ((!StringUtils.isEmpty(c.verify))&&c.verify.equals("1")) {
                    tvVerify.setVisibility(View.GONE);
                } else {
                    tvVerify.setVisibility(View.VISIBLE);
                    tvVerify.setText(c.reason);
                }
                cbIsselected.setVisibility(View.VISIBLE);
                // The previous bind's listener is still attached at this point. Unchecking a
                // recycled, ticked box therefore removes the earlier photo's id from the selection
                // before the new listener replaces it.
                cbIsselected.setChecked(false);
                cbIsselected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                           selectedPhotoIds.add(c.id);
                        }
                        else {
                            // Removes this photo's id from the selection when its box is unticked.
                            for (int i=0;i<selectedPhotoIds.size();i++){
                                if (selectedPhotoIds.get(i).equals(c.id)){
                                    selectedPhotoIds.remove(i);
                                }
                            }
                        }
                        // The count badge shows the selection size and hides when the selection is
                        // empty.
                        if (selectedPhotoIds.size()!=0){
                            tvDeletecount.setVisibility(View.VISIBLE);
                            tvDeletecount.setText(String.valueOf(selectedPhotoIds.size()));                        }else {
                            tvDeletecount.setVisibility(View.GONE);
                        }
                    }
                });
            }else {
                // Outside edit mode, position 0 is the placeholder. It shows the add image and
                // returns before any URL is loaded.
                if (getPosition()==0){
                    Glide.with(getContext()).load(R.drawable.bg_addphoto).into(ivPhoto);
                    return;
                }
                if ((!StringUtils.isEmpty(c.verify))&&c.verify.equals("1")) {
                    tvVerify.setVisibility(View.GONE);
                } else {
                    tvVerify.setVisibility(View.VISIBLE);
                    tvVerify.setText(c.reason);
                }
            }
            // The memory cache is bypassed while the disk cache keeps everything.
            Glide.with(getContext()).load(c.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.qq_skin_aio_panel_image_nor).into(ivPhoto);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page start uses the class's simple name, which matches the onPageEnd call in
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}

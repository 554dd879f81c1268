/*
 * Lets the user compose a trend from up to nine pictures or a single video, plus a title, a price
 * and a visibility mode, and then publish it. The add tile calls chooseMedia, which opens a picker
 * with request code 106 (pictures) or 107 (video). onActivityResult turns the picker result into
 * MediaItem entries in mediaList and sets mediaType, which later decides what chooseMedia offers
 * and which upload branch publish takes. publish checks the input and sends the files through
 * UserInfoApi.publishTrend, and the uploading flag blocks a second upload until one fails.
 * setSelectDatas can replace the whole list from an EventBus event, but only while the screen is
 * resumed, because it registers in onResume and unregisters in onPause.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChoicePicker;
import unnamed.PictureResultParser;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.KeyboardUtil;
import unnamed.UrlSchemeHandler;
import unnamed.DataCallback;
import unnamed.GiftConstants;
import unnamed.ImagePicker;
import unnamed.UserSession;
import unnamed.PageRouter;
import unnamed.TrendsMediaAdapter;
import unnamed.AddClickListener;
import unnamed.Listener;
import unnamed.TrendStatus;
import unnamed.MediaItem;
import unnamed.PhotoSelectEvent;
import unnamed.UserInfoApi;
import unnamed.DoubleClickGuard;
import unnamed.LoadingDialogUtils;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

public class AddTrendsActivity extends MichatBaseActivity {

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.gridview)
    public GridView gridview;
    @BindView(R.id.et_title)
    public EditText etTitle;

    @BindView(R.id.tv_price)
    public SuperTextView tvPrice;

    @BindView(R.id.tv_videomode)
    public SuperTextView tvVideomode;
    @BindView(R.id.tv_trendsample)
    public TextView tvTrendsample;
    /**
     * Grid contents shared with the adapter. A picture item keeps its image path in coverUrl and
     * has an empty url. A video item keeps the video in url and its cover in coverUrl, with
     * selected set to true.
     */
    private List<MediaItem> mediaList = new ArrayList<>();
    /**
     * Created in initView and given the same list object, so additions to mediaList are visible to
     * it. setItems is still called after each change.
     */
    private TrendsMediaAdapter adapter;
    private UserInfoApi api = new UserInfoApi();

    /**
     * Value sent to publishTrend: "0" when the free option (index 0) is picked, otherwise the
     * picked text, such as "6".
     */
    private String price = "0";
    /**
     * Restores the picker's position when the price picker is opened again.
     */
    private int selectedPriceIndex = 0;

    /**
     * One of "public", "follower" or "chatters", set from the visibility sheet and sent with the
     * trend. viewModeIndex records the sheet item picked (1 to 3).
     */
    private String viewmode = "public";
    private int viewModeIndex = 0;
    /**
     * Picture slots left, computed as 9 minus the current list size. For example, 3 pictures
     * already chosen gives 6.
     */
    private int count = 9;

    private String title = "";
    /**
     * Becomes true in confirmExit once there is media or a title, and is never set back to false.
     */
    private boolean hasEdits = false;
    /**
     * "all" until the first pick, then "pic" or "video". It goes back to "all" only when
     * setSelectDatas receives an empty list.
     */
    private String mediaType = "all";
    /**
     * Set to true when an upload starts. It is cleared only by a failure callback or its confirm
     * button; on success the screen finishes instead.
     */
    public boolean uploading = false;
    /**
     * Computed once in initView from the user id and the current time in whole seconds, and sent
     * with the upload.
     */
    public String trendid = "";//动态Id


    /**
     * Link read from the system settings preferences. It decides whether the sample entry is shown
     * and is what that entry opens.
     */
    String trends_help;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addtrends;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Built here, so every upload from this screen instance reuses the same id.
        trendid = UserSession.getUserid() + System.currentTimeMillis() / 1000 + "";
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
        trends_help = preferenceStore.getString("trends_help");
        // The sample entry is shown only when a help link is configured.
        if (!StringUtils.isEmpty(trends_help)) {
            tvTrendsample.setVisibility(View.VISIBLE);
        } else {
            tvTrendsample.setVisibility(View.GONE);
        }


        adapter = new TrendsMediaAdapter(mediaList, this);
        adapter.setMaxImages(9);
        gridview.setAdapter(adapter);
        // Tapping the add tile opens the media choice for the current mediaType.
        adapter.setAddListener(new AddClickListener() {
            @Override
            public void onAddClick() {
                chooseMedia();
            }
        });

        adapter.setClickListener(new Listener() {
            @Override
            public void onItemSelected(MediaItem selectedItem) {
                // selected marks a video item, which is played. Any other item is a picture and is
                // previewed alone, as a one-element list opened at index 0.
                if(selectedItem==null) return;
                if(selectedItem.selected){//播放视频
                    PageRouter.playVideo(AddTrendsActivity.this,selectedItem.url,selectedItem.coverUrl);
                }else{
                    List<TrendsModel.PicturesBean> picturesBeanList=new ArrayList<>();
                    TrendsModel.PicturesBean bean=new TrendsModel.PicturesBean();
                    bean.converurl=selectedItem.coverUrl;
                    bean.url=selectedItem.url;
                    picturesBeanList.add(bean);
                    PageRouter.previewPictures(AddTrendsActivity.this,picturesBeanList,0,true,"");
                }
            }
        });
    }

    /**
     * Offers the media source allowed by mediaType: both sources while nothing is chosen, and only
     * the current kind once a picture or video exists. No branch matches any other value, so
     * nothing opens.
     */
    void chooseMedia() {
        if (mediaType.equals("all")) {
            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The sheet numbers its items from 1 in the order they were added: 1 is photos
                    // and 2 is video.
                    switch (which) {
                        case 1://选择照片

                            // Limits the picker to the slots still free, so the grid never holds
                            // more than nine pictures.
                            count = 9 - mediaList.size();
                            // The result comes back through onActivityResult as request code 106.
                            // The video picker below uses 107.
                            ImagePicker.pickImages(AddTrendsActivity.this, count, 106);
                            break;
                        case 2://选择视频
                            ImagePicker.pickVideo(AddTrendsActivity.this, 107);

                            break;


                    }
                }

            };
            new ActionSheetDialog(AddTrendsActivity.this)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("照片", ActionSheetDialog.SheetItemColor.Blue, listener)
                    .addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue, listener)
                    .show();
        } else if (mediaType.equals("video")) {
            ImagePicker.pickVideo(AddTrendsActivity.this, 107);
        } else if (mediaType.equals("pic")) {
            count = 9 - mediaList.size();
            ImagePicker.pickImages(AddTrendsActivity.this, count, 106);
        }

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_topback, R.id.tv_right, R.id.tv_videomode, R.id.tv_price, R.id.tv_trendsample})
    public void onViewClicked(View view) {

        // Repeated taps on the same view within the guard's window are ignored. This keeps publish
        // from being entered twice by a double tap.
        if (DoubleClickGuard.isDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_topback:
                KeyboardUtil.hideKeyboard(this);
                finish();
                break;
            case R.id.tv_price:
                // Index 0 is the free option and maps to price "0". The other entries are used as
                // the price text directly.
                final ChoicePicker fruitPicker = GiftConstants.setupPicker(new ChoicePicker(this, new String[]{"免费", "4", "6", "8", "10"}));

                fruitPicker.setCycleDisable(true);
                fruitPicker.setSelectedIndex(selectedPriceIndex);
                fruitPicker.setOnItemPickListener(new ChoicePicker.ChoiceListener() {
                    @Override
                    public void onChoiceSelected(int index, String items) {
                        selectedPriceIndex = index;
                        tvPrice.setRightString(items);
                        if (index == 0) {
                            price = "0";
                        } else {
                            price = items;
                        }

                    }
                });
                fruitPicker.show();
                break;
            case R.id.tv_videomode:
                ActionSheetDialog.OnSheetItemClickListener listener3 = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Sheet items are 1-based in the order added: 1 public, 2 follower, 3
                        // chatters. Each item updates the label, the index and the value sent.
                        switch (which) {
                            case 1://平台内公开
                                tvVideomode.setRightString("平台内公开");
                                viewModeIndex = which;
                                viewmode = "public";
                                break;
                            case 2://我关注的人
                                tvVideomode.setRightString("我关注的人");
                                viewModeIndex = which;
                                viewmode = "follower";

                                break;
                            case 3://我的聊友
                                tvVideomode.setRightString("我的聊友");
                                viewModeIndex = which;
                                viewmode = "chatters";
                                break;
                        }
                    }
                };

                ActionSheetDialog dialog2 = new ActionSheetDialog(AddTrendsActivity.this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("平台内公开", ActionSheetDialog.SheetItemColor.Blue, listener3)
                        .addSheetItem("我关注的人", ActionSheetDialog.SheetItemColor.Blue, listener3)
                        .addSheetItem("我的聊友", ActionSheetDialog.SheetItemColor.Blue, listener3);
                dialog2.show();
                break;

            case R.id.tv_trendsample://动态样板
                UrlSchemeHandler.handleUrl(trends_help, this);
                break;
            case R.id.tv_right:
                KeyboardUtil.hideKeyboard(this);
                publish();
                break;

        }


    }


    /**
     * Requires at least one media item and a non-empty title, showing a toast for whichever is
     * missing. Otherwise, unless an upload is already running, it shows a blocking loading dialog
     * and uploads by mediaType.
     */
    void publish() {
        if (mediaList.size() == 0) {
            showShortToast("请添加视频或照片");
        } else {
            title = etTitle.getText().toString();
            if (StringUtils.isEmpty(title)) {
                showShortToast("请填写您的标题");
            } else {

                Logger.d("uploadTrend", "isUpdata1" + String.valueOf(uploading));
                // Re-entry guard: while a request is in flight, further taps on publish do
                // nothing.
                if (!uploading) {
                    Logger.d("uploadTrend", "isUpdata2" + String.valueOf(uploading));
                    uploading = true;
                    LoadingDialogUtils.showNotCancelable(this, "正在上传动态...");

                    // 发布视屏动态
                    if (mediaType.equals("video")) {


                        Map<String, File> files = new HashMap<>();

                        for (int i = 0; i < mediaList.size(); i++) {

                            // If the path does not exist, its parent folders and an empty file are
                            // created before the File is put into the map. Items whose names match
                            // overwrite each other in the map.
                            File file = FileUtil.getFile(mediaList.get(i).url);
                            if (!file.exists()){
                                file.getParentFile().mkdirs();
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            files.put(file.getName(), file);
                        }


                        Map<String, File> values = new HashMap<>();

                        for (int i = 0; i < mediaList.size(); i++) {
                            File file = FileUtil.getFile(mediaList.get(i).coverUrl);
                            if (!file.exists()){
                                file.getParentFile().mkdirs();
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            values.put(file.getName(), file);
                        }

                        // This overload takes both the video map and the cover map.
                        api.publishTrend(trendid, title, viewmode, price, files, values, new DataCallback<TrendStatus>() {
                            @Override
                            public void onSuccess(TrendStatus data) {
                                onUploaded(data);
                            }

                            @Override
                            public void onFail(int status, String message) {
                                uploading=false;
                                Logger.d(message);
                                LoadingDialogUtils.dismiss();
                                EventBus.getDefault().post(new PhotoSelectEvent.AddTrendEvent(false));
                                // The flag and dialog are reset before this check. Only the
                                // user-facing messages are skipped when the screen is already
                                // finishing.
                                if(!isFinishing())
                                {
                                    // Status codes below -101 show the returned message in a toast
                                    // and in a dialog the user must confirm. Any other failure
                                    // shows a generic network error toast.
                                    if(status<-101)
                                    {
                                        ToastUtil.showToast(message);
                                        ConfirmDialog confirmDialog=new ConfirmDialog(AddTrendsActivity.this).builder();
                                        confirmDialog.setMessage(message);
                                        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                uploading=false;
                                            }
                                        });
                                        confirmDialog.setCancelable(false);
                                        confirmDialog.show();

                                    }else {
                                        ToastUtil.showToast("上传失败，请检查网络重新上传");
                                    }

                                }
                            }

                            // Shared success path: dismisses the loading dialog, posts a
                            // successful AddTrendEvent and closes the screen.
                            public void onUploaded(TrendStatus opt) {

                                Logger.d(opt);
                                showShortToast("发布成功");
                                LoadingDialogUtils.dismiss();
                                EventBus.getDefault().post(new PhotoSelectEvent.AddTrendEvent(true));
                                finish();

                            }
                        });
                    } else if (mediaType.equals("pic")) {//发布图片动态
                        Logger.d("uploadTrend", "isUpdata3" + String.valueOf(uploading));

                        // Picture branch. It uses coverUrl because picture items keep their image
                        // path there and their url is empty.
                        Map<String, File> files = new HashMap<>();
                        for (int i = 0; i < mediaList.size(); i++) {
                            File file = FileUtil.getFile(mediaList.get(i).coverUrl);
                            if (!file.exists()){
                                file.getParentFile().mkdirs();
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            files.put(file.getName(), file);
                        }

                        // Unlike the video call, this overload takes a single file map.
                        api.publishTrend(trendid, title, viewmode, price, files, new DataCallback<TrendStatus>() {
                            @Override
                            public void onSuccess(TrendStatus data) {
                                onUploaded(data);
                            }

                            @Override
                            public void onFail(int status, String message) {
                                uploading=false;
                                Logger.d(message);
                                LoadingDialogUtils.dismiss();
                                EventBus.getDefault().post(new PhotoSelectEvent.AddTrendEvent(false));
                                if(!isFinishing())
                                {
                                    if(status<-101)
                                    {
                                        ToastUtil.showToast(message);
                                        ConfirmDialog confirmDialog=new ConfirmDialog(AddTrendsActivity.this).builder();
                                        confirmDialog.setMessage(message);
                                        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                uploading=false;
                                            }
                                        });
                                        confirmDialog.setCancelable(false);
                                        confirmDialog.show();
                                    }else {
                                        ToastUtil.showToast("上传失败，请检查网络重新上传");
                                    }

                                }
                            }

                            public void onUploaded(TrendStatus opt) {

                                Logger.d(opt);
                                LoadingDialogUtils.dismiss();
                                EventBus.getDefault().post(new PhotoSelectEvent.AddTrendEvent(true));
                                finish();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Only successful results are handled. Code 106 appends pictures, while 107 and 109 replace
     * the whole list with one video and limit the grid to one item.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 106://来自图片选择
                    List<LocalMedia> localMedia = PictureResultParser.getSelectedMedia(data);
                    // A cancelled or empty selection leaves the list and mediaType unchanged.
                    if((localMedia.size()==0))
                        return;
                    for (LocalMedia param : localMedia) {
                        MediaItem item = new MediaItem();

                        // The compressed file is used when one was produced; otherwise the cropped
                        // file is used.
                        if (param.isCompressed()) {
                            item.coverUrl = param.getCompressPath();
                        } else {
                            item.coverUrl = param.getCutPath();
                        }
                        item.url = "";
                        item.selected = false;
                        mediaList.add(item);
                        if (mediaList.size() != 0) {
                            mediaType = "pic";
                            adapter.setMaxImages(9);
                        }
                    }
                    adapter.setItems(mediaList);
                    break;
                case 109://选择视频
                    // Request code 109 reads the video and cover paths from the "videoPath" and
                    // "coverPath" intent extras.
                    MediaItem item = new MediaItem();
                    item.url = data.getStringExtra("videoPath");
                    item.coverUrl = data.getStringExtra("coverPath");
                    item.selected = true;
                    mediaType = "video";
                    adapter.setMaxImages(1);
                    mediaList.clear();
                    mediaList.add(item);
                    adapter.setItems(mediaList);
                    break;
                case 107://来自视频选择
                    List<LocalMedia> localMedia1 = PictureResultParser.getSelectedMedia(data);
                    if((localMedia1.size()==0))
                        return;
                    MediaItem item1 = new MediaItem();
                    // Only the first selected entry is kept, because a trend carries a single
                    // video.
                    item1.url=localMedia1.get(0).getPath();
                    item1.coverUrl=localMedia1.get(0).getCoverPath();
                    item1.selected = true;
                    mediaType = "video";
                    adapter.setMaxImages(1);
                    mediaList.clear();
                    mediaList.add(item1);
                    adapter.setItems(mediaList);
                    break;
            }

        }
    }


    /**
     * The title bar back button and the system back button both go through confirmExit.
     */
    @Override
    public void left_1_click(boolean backable) {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();

    }

    /**
     * Closes the screen at once when there is no media and no title. Otherwise it asks for
     * confirmation first, and cancelling keeps the user on the screen.
     */
    public void confirmExit() {
        title = etTitle.getText().toString();
        if (mediaList.size() != 0 || !StringUtils.isEmpty(title)) {
            hasEdits = true;
        }
        if (hasEdits) {
            ConfirmDialog confirmDialog = new ConfirmDialog(AddTrendsActivity.this).builder();
            confirmDialog.setMessage("确认退出本次编辑?");
            confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            confirmDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Receives an edited selection and puts it in place of the current list. An empty list resets
     * mediaType to "all" so that both media sources are offered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(PhotoSelectEvent.Selected selected) {

        List<MediaItem> mediaItemList = selected.getMediaList();
        if (mediaItemList.size() == 0) {
            mediaType = "all";
        }
        // The list reference is replaced here and the adapter is given the new list.
        mediaList = mediaItemList;
        adapter.setItems(mediaList);
        // For example, 4 items left gives 5 free picture slots.
        count = 9 - mediaItemList.size();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume to onPause. A non-sticky Selected event posted while
        // the screen is paused does not reach setSelectDatas.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);

    }


}

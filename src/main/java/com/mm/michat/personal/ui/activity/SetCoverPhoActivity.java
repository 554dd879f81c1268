/*
 * Lets the user manage up to three cover photos. It loads cover info from the server, shows an
 * example image and the requirement text, and fills a grid from coverItems. Slot 0 is the cover
 * head photo: a pick with request 103 goes through uploadLocalImage, which saves it on the server
 * and puts it into slot 0. Other slots add (918) or replace (919) photos. These show at once with
 * their local path, and the upload callbacks later swap in the server id and url, or remove the
 * item if the upload fails. coverItems is shared by the adapter, the hint text, the preview paths
 * and every callback, and each change is followed by refreshCoverView so the grid stays in step.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.ui.widget.NoScrollGridView;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.mm.michat.utils.NetworkUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.PictureResultParser;
import unnamed.StatusBarHelper;
import unnamed.Logger;
import unnamed.StringTriple;
import unnamed.DataCallback;
import unnamed.ImagePicker;
import unnamed.CoverVideoInfo;
import unnamed.RoundedCornersChainedTransformation;
import unnamed.UserSession;
import unnamed.PageRouter;
import unnamed.CoverAdapter;
import unnamed.AnchorCertResultDialog;
import unnamed.UploadResult;
import unnamed.UserInfoApi;
import unnamed.FileUploadService;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class SetCoverPhoActivity extends MichatBaseActivity {

    //设置头像的配置定义
    public static final int replacePhotoRequest = 919;//更换
    /**
     * Request codes passed to ImagePicker and matched in onActivityResult: 918 appends a new
     * photo, 919 replaces the photo at pendingIndex. Slot 0 uses the literal code 103 instead.
     */
    public static final int addPhotoRequest = 918;//添加
    @BindView(R.id.tv_covertitle)
    public TextView tvCovertitle;
    @BindView(R.id.iv_example)
    public ImageView ivExample;
    @BindView(R.id.tv_coverrequire)
    public AlxUrlTextView tvCoverrequire;
    @BindView(R.id.tv_coverhint)
    public TextView tvCoverhint;
    @BindView(R.id.gridview)
    public NoScrollGridView gridview;
    @BindView(R.id.ll_coverphocontent)
    public LinearLayout llCoverphocontent;
    @BindView(R.id.errorview)
    public RelativeLayout viewError;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;

    /**
     * Built in initView over the same coverItems list object, so changes to the list are seen by
     * the grid after setData.
     */
    private CoverAdapter coverAdapter;
    private UserInfoApi coverRepo = new UserInfoApi();
    private FileUploadService uploader = new FileUploadService();
    private CoverVideoInfo coverInfo = new CoverVideoInfo();

    /**
     * Items appended by the add path have no id until replaceLocalPhoto swaps in the server
     * response. Delete and replace refuse items whose id is empty.
     */
    private List<CoverVideoInfo.CoverItem> coverItems = new ArrayList<>();
    /**
     * Rebuilt by collectPaths before each preview, so index i holds the coverUrl of grid item i.
     */
    private List<String> coverPaths = new ArrayList<>();
    /**
     * Set to the number of free slots just before a pick; for example, 3 slots and 1 item gives 3
     * − 1 = 2.
     */
    private int remainingCount = 3;
    /**
     * pendingId and pendingIndex hold the replace target across the picker round trip. They are
     * read by the 919 branch and reset when the picker returns without RESULT_OK.
     */
    private String pendingId = "";
    private int pendingIndex = 0;
    /**
     * Position of the empty slot tapped for an add; reset to 0 on a cancelled pick.
     */
    private int selectedIndex = 0;
    /**
     * Slot limit handed to the adapter. The hint text in refreshCoverView writes the 3 as a
     * literal.
     */
    private int maxCount = 3;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coverset;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler from this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        StatusBarHelper.setStatusBarLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("本人封面照", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        coverAdapter = new CoverAdapter(coverItems, this);
        coverAdapter.setMaxCount(maxCount);
        gridview.setAdapter(coverAdapter);

        // The path taken depends on the position: slot 0 versus other slots, and empty versus
        // filled, where empty means the position is at or past the end of coverItems.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position >= 0) {
                    if (position == 0) {//第一张为封面头像
                        // With no items yet, tapping slot 0 opens the picker straight away with
                        // code 103.
                        if (position >= coverItems.size()) {
                            remainingCount = maxCount - coverItems.size();
                            ImagePicker.pickImage(SetCoverPhoActivity.this, 103);
                        } else {
                            // The sheet numbers its items from 1 in the order they are added, so 1
                            // is view and 2 is album.
                            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 1://"查看":

                                            // Paths are rebuilt right before the preview so that
                                            // position indexes the current list.
                                            collectPaths(coverItems);
                                            PageRouter.openImagePreview(SetCoverPhoActivity.this, coverPaths, position);
                                            break;
                                        case 2://"相册":

                                            ImagePicker.pickImage(SetCoverPhoActivity.this, 103);
                                            break;
                                    }
                                }
                            };

                            ActionSheetDialog sheetDialog = new ActionSheetDialog(SetCoverPhoActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
                            sheetDialog.addSheetItem("查看", ActionSheetDialog.SheetItemColor.Gary, listener)
                                    .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Gary, listener
                                    ).show();
                        }
                    } else {
                        // A tap past the last item adds a new photo. For example, with 2 items,
                        // position 2 opens the picker with 918.
                        if (position >= coverItems.size()) {
                            remainingCount = maxCount - coverItems.size();
                            selectedIndex = position;
                            ImagePicker.pickImage(SetCoverPhoActivity.this, addPhotoRequest);
                        } else {
                            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 1://"查看":
                                            collectPaths(coverItems);
                                            PageRouter.openImagePreview(SetCoverPhoActivity.this, coverPaths, position);
                                            break;
                                        case 2://"删除":
                                            // The item is removed from the list before the server
                                            // answers; the refresh on the next line shows that at
                                            // once.
                                            removeCoverAt(position);
                                            refreshCoverView();
                                            break;
                                        case 3://"相册":
                                            // Only items that already have a server id can be
                                            // replaced, since the id is sent with the upload. An
                                            // item still uploading only shows a toast.
                                            if (!StringUtils.isEmpty(coverItems.get(position).id)) {
                                                pendingId = coverItems.get(position).id;
                                                pendingIndex = position;
                                                ImagePicker.pickImage(SetCoverPhoActivity.this, replacePhotoRequest);
                                            } else {
                                                ToastUtil.showToast("正在执行其他操作，请稍等重试");
                                            }
                                            break;

                                    }
                                }
                            };

                            ActionSheetDialog sheetDialog = new ActionSheetDialog(SetCoverPhoActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
                            sheetDialog.addSheetItem("查看", ActionSheetDialog.SheetItemColor.Gary, listener)
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Gary, listener)
                                    .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Gary, listener).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Requests the cover info with type "1". A null result counts as a failure and shows the
        // error view with its reload button.
        coverRepo.getCoverInfo("1", new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleCoverInfo((CoverVideoInfo) data);
            }

            public void handleCoverInfo(CoverVideoInfo coverVideoInfo) {
                if (coverVideoInfo != null) {
                    coverInfo = coverVideoInfo;
                    renderCover(coverInfo);
                    viewError.setVisibility(View.GONE);
                    llCoverphocontent.setVisibility(View.VISIBLE);
                } else {
                    viewError.setVisibility(View.VISIBLE);
                    llCoverphocontent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // In this callback -1 means a network failure and -2 a parse failure. Any other
                // code shows the server's message.
                if (errCode == -1) {
                    ToastUtil.showToast("网络连接失败，请检查网络后重试");
                } else if (errCode == -2) {
                    ToastUtil.showToast("数据解析失败");
                } else {
                    ToastUtil.showToast(errMsg);
                }
                viewError.setVisibility(View.VISIBLE);
                llCoverphocontent.setVisibility(View.GONE);
            }
        });

    }

    //渲染封面照部分
    public void renderCover(CoverVideoInfo coverVideoInfo) {
        // The example image skips the memory cache, is kept in the disk cache, is drawn with
        // rounded corners of radius 6 and is loaded at high priority.
        if (!StringUtils.isEmpty(coverVideoInfo.coverExampleUrl)) {
            Glide.with(SetCoverPhoActivity.this)
                    .load(coverVideoInfo.coverExampleUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BitmapTransformation[]{new RoundedCornersChainedTransformation(this, 6)})
                    .priority(Priority.HIGH)
                    .into(ivExample);
        }
        if (coverVideoInfo.coverRequest != null && !StringUtils.isEmpty(coverVideoInfo.coverRequest)) {
            // The server text holds literal backslash-n sequences, which are turned into real line
            // breaks here.
            tvCoverrequire.setText(coverVideoInfo.coverRequest.replace("\\n", "\n"));
        }
        // The list is replaced only when the server sends at least one item. An empty or missing
        // list leaves coverItems and the hint as they were.
        if (coverVideoInfo.coverList != null && coverVideoInfo.coverList.size() > 0) {
            coverItems.clear();
            coverItems.addAll(coverVideoInfo.coverList);
            refreshCoverView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK falls to the else branch and clears the add and replace
        // state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case addPhotoRequest://相册中选取图片
                    // Only the first selected item is used. Its path is the compressed one if
                    // present, else the cropped one, else the original path.
                    List<LocalMedia> singleResults = PictureResultParser.getSelectedMedia(data);
                    String singlePath = "";
                    if (singleResults != null && singleResults.size() > 0) {
                        if (singleResults.get(0).isCompressed()) {
                            singlePath = singleResults.get(0).getCompressPath();
                        } else if (singleResults.get(0).isCut()) {
                            singlePath = singleResults.get(0).getCutPath();
                        } else {
                            singlePath = singleResults.get(0).getPath();
                        }
                    }
                    if (!StringUtils.isEmpty(singlePath)) {
                        CoverVideoInfo.CoverItem newCover = new CoverVideoInfo.CoverItem();
                        newCover.coverUrl = singlePath;
                        // Appended with the local path and no id, so the new photo shows before
                        // its upload ends. uploadCoverPhoto then finds it again by that same path.
                        coverItems.add(newCover);
                        uploadCoverPhoto("0", "", singlePath);
                        refreshCoverView();
                    } else {
                        ToastUtil.showToast("图片文件损坏，请重新选择");
                    }
                    break;
                case 103://编辑
                    // The loading indicator is shown before the path is checked, and
                    // uploadLocalImage dismisses it from its callbacks. An empty or
                    // unreadable path dismisses it at once.
                    showLoading("上传头像中");
                    List<LocalMedia> result = PictureResultParser.getSelectedMedia(data);
                    String cameraPath = "";
                    if (result != null && result.size() > 0) {
                        if (result.get(0).isCompressed()) {
                            cameraPath = result.get(0).getCompressPath();
                        } else if (result.get(0).isCut()) {
                            cameraPath = result.get(0).getCutPath();
                        } else {
                            cameraPath = result.get(0).getPath();
                        }
                    }
                    if (!StringUtils.isEmpty(cameraPath)) {
                        uploadLocalImage(cameraPath);
                    } else {
                        dismissLoading();
                        ToastUtil.showToast("图片文件损坏，请重新选择");
                    }
                    break;
                case replacePhotoRequest:
                    List<LocalMedia> replaceResults = PictureResultParser.getSelectedMedia(data);
                    String replacePath = "";
                    if (replaceResults != null && replaceResults.size() > 0) {
                        if (replaceResults.get(0).isCompressed()) {
                            replacePath = replaceResults.get(0).getCompressPath();
                        } else if (replaceResults.get(0).isCut()) {
                            replacePath = replaceResults.get(0).getCutPath();
                        } else {
                            replacePath = replaceResults.get(0).getPath();
                        }
                    }
                    if (!StringUtils.isEmpty(replacePath)) {
                        // If the list shrank while the picker was open, the stored index may be
                        // out of range; in that case nothing is changed and nothing is uploaded.
                        if (pendingIndex < coverItems.size()) {
                            CoverVideoInfo.CoverItem newCover = new CoverVideoInfo.CoverItem();
                            newCover.coverUrl = replacePath;
                            newCover.id = pendingId;
                            coverItems.set(pendingIndex, newCover);
                            // Mode "1" replaces the photo with this server id. The new item keeps
                            // that id so it can be replaced again.
                            uploadCoverPhoto("1", pendingId, replacePath);
                            refreshCoverView();
                        }
                    } else {
                        ToastUtil.showToast("图片文件损坏，请重新选择");
                    }
                    break;
            }
        } else {
            // A cancelled pick drops any add or replace target so that a later result can't act on
            // it.
            selectedIndex = 0;
            pendingIndex = 0;
            pendingId = "";
        }
    }

    public void refreshCoverView() {
        if (coverItems != null) {
            // The count is the current list size, so 2 items shows "（2/3）". The adapter is then
            // given the list again.
            tvCoverhint.setText("请上传本人的封面照（" + coverItems.size() + "/3）");
            coverAdapter.setData(coverItems);
        }
    }

    private void uploadLocalImage(final String path) {
        // A null file means the path could not be opened; the loading indicator shown by the
        // caller is then dismissed.
        File file = FileUtil.getFile(path);
        if (file != null) {
            uploader.upload("image", file, "Y", new DataCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleResult((UploadResult) data);
                }

                public void handleResult(UploadResult resp) {
                    try {

                        dismissLoading();
                        // A code of "" or "1" counts as accepted. The url is submitted with
                        // saveCover, put into slot 0 and stored in the session. Codes "0" and "2"
                        // open the review dialog, and any other code only dismisses the loading
                        // indicator.
                        if (resp.code.equals("") || resp.code.equals("1")) {//合规
                            if (!StringUtils.isEmpty(resp.url)) {
                                saveCover(resp.url, resp.mediaId, resp.mediaKey);
                                setLocalCover(resp.url);
                                UserSession.saveHeadpho(resp.url);
                            }
                        }
                        if (resp.code.equals("0") || resp.code.equals("2")) {//不合规或审核中
                            showReviewDialog(resp.code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.d(errMsg);
                    // Codes below -101 carry a message meant for the user, so it is shown. All
                    // other failures get the generic upload message.
                    if (errCode < -101) {
                        ToastUtil.showToast(errMsg);
                    } else {
                        ToastUtil.showToast("上传失败，请检查网络重新上传");
                    }

                    dismissLoading();
                }
            });
        } else {
            dismissLoading();
            ToastUtil.showToast("图片文件损坏，请重新选择");
        }
    }

    public void setLocalCover(String url) {
        // Does nothing when offline, when the activity is finishing or when there is no list.
        // Otherwise slot 0 is overwritten, or the item is appended if the list is empty; the new
        // item carries only the url, with no id.
        if (!NetworkUtil.isConnected() || isFinishing() || coverItems == null) {
            return;
        }
        if (coverItems.size() > 0) {
            CoverVideoInfo.CoverItem newCover = new CoverVideoInfo.CoverItem();
            newCover.coverUrl = url;
            coverItems.set(0, newCover);
            refreshCoverView();
        } else {
            CoverVideoInfo.CoverItem newCover = new CoverVideoInfo.CoverItem();
            newCover.coverUrl = url;
            coverItems.add(newCover);
            refreshCoverView();
        }
    }

    public void saveCover(final String url, final String mediaId, final String mediaKey) {
        // On success the head photo is stored again and a StringTriple of url, mediaId and
        // mediaKey is posted on the default EventBus for any subscribers. A failure is ignored.
        coverRepo.submitCover(url, mediaId, mediaKey, new DataCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                UserSession.saveHeadpho(url);
                EventBus.getDefault().post(new StringTriple(url, mediaId, mediaKey));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    public void removeCoverAt(final int index) {
        // The item is taken out before the server call. On failure it is added back at the end
        // rather than at its old index; for example, removing b from [a, b, c] and failing gives
        // [a, c, b]. An item with no id is refused with a toast.
        final CoverVideoInfo.CoverItem removed = coverItems.get(index);
        if (!StringUtils.isEmpty(removed.id)) {
            coverItems.remove(index);
            coverRepo.deleteCover("1", removed.id, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showToast(data);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    coverItems.add(removed);
                    refreshCoverView();
                    if (errCode == -1) {
                        ToastUtil.showToast("网络连接失败，请检查网络后重试");
                    } else if (errCode == -101) {
                        ToastUtil.showToast("数据解析失败");
                    } else {
                        ToastUtil.showToast(errMsg);
                    }
                }
            });
        } else {
            ToastUtil.showToast("正在执行其他操作，请稍等重试");
        }
    }

    /**
     * Mode "0" uploads a new photo and any other mode replaces the photo with phoId. Both match
     * the local placeholder by path: success swaps in the server id and url, and failure removes
     * the placeholder. A replace that fails therefore removes the slot instead of restoring the
     * old photo.
     */
    private void uploadCoverPhoto(String mode, String phoId, final String path) {
        if (mode.equals("0")) {//add
            File file = FileUtil.getFile(path);
            if (file != null) {
                uploader.uploadNew("image", "1", mode, file, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((UploadResult) data);
                    }

                    public void handleResult(UploadResult resp) {
                        replaceLocalPhoto(path, resp.id, resp.url);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        removeLocalPhoto(path);
                        if (errCode == -1) {
                            ToastUtil.showToast("网络连接失败，请检查网络后重试");
                        } else if (errCode == -101) {
                            ToastUtil.showToast("数据解析失败");
                        } else {
                            ToastUtil.showToast(errMsg);
                        }
                    }
                });
            } else {
                // Only a toast is shown here; the item the caller already put into coverItems is
                // left as it is.
                ToastUtil.showToast("图片文件损坏，请重新选择");
            }
        } else {//replace
            File file = FileUtil.getFile(path);
            if (file != null) {
                uploader.uploadWithId("image", "1", mode, phoId, file, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((UploadResult) data);
                    }

                    public void handleResult(UploadResult resp) {
                        replaceLocalPhoto(path, resp.id, resp.url);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        removeLocalPhoto(path);
                        if (errCode == -1) {
                            ToastUtil.showToast("网络连接失败，请检查网络后重试");
                        } else if (errCode == -101) {
                            ToastUtil.showToast("数据解析失败");
                        } else {
                            ToastUtil.showToast(errMsg);
                        }
                    }
                });
            } else {
                ToastUtil.showToast("图片文件损坏，请重新选择");
            }
        }
    }

    /**
     * Finds the first item whose coverUrl equals the local path and replaces it with a new item
     * holding the server id and url. If the list was reloaded and no item matches, nothing
     * changes.
     */
    public void replaceLocalPhoto(String localPath, String phoId, String url) {
        if (coverItems == null || coverItems.size() <= 0 ) {
            return;
        }
        for (int i = 0; i < coverItems.size(); i++) {
            if (!StringUtils.isEmpty(coverItems.get(i).coverUrl) && coverItems.get(i).coverUrl.equals(localPath)) {
                CoverVideoInfo.CoverItem replaced = new CoverVideoInfo.CoverItem();
                replaced.id = phoId;
                replaced.coverUrl = url;
                coverItems.set(i, replaced);
                refreshCoverView();
                break;
            }
        }
    }

    /**
     * Removes only the first item whose coverUrl equals the path. Items with an empty coverUrl are
     * skipped.
     */
    public void removeLocalPhoto(String path) {
        if (coverItems == null || coverItems.size() <= 0 ) {
            return;
        }
        for (int i = 0; i < coverItems.size(); i++) {
            if (!StringUtils.isEmpty(coverItems.get(i).coverUrl)&& coverItems.get(i).coverUrl.equals(path)) {
                coverItems.remove(i);
                refreshCoverView();
                break;
            }
        }
    }

    /**
     * The paths keep list order so that a grid position can be passed to the preview as its index.
     * A null or empty list leaves coverPaths empty.
     */
    public void collectPaths(List<CoverVideoInfo.CoverItem> items) {
        coverPaths.clear();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                coverPaths.add(items.get(i).coverUrl);
            }
        }
    }


    /**
     * Status "0" means rejected: its commit button reopens the picker with 103 and restarts the
     * cover upload. Any other status, called here only with "2", shows a review-pending notice
     * whose buttons do nothing.
     */
    void showReviewDialog(String status) {
        if (status.equals("0")) {//不合规
            AnchorCertResultDialog dialog = new AnchorCertResultDialog(this);
            dialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                @Override
                public void onCommit() {
                    ImagePicker.pickImage(SetCoverPhoActivity.this, 103);
                }
            });
            dialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                @Override
                public void onClose() {
                }
            });
            dialog.setTitle("封面头像更换失败");
            dialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            dialog.setCommitText("重新上传");
            dialog.show();
        } else {//审核中
            AnchorCertResultDialog dialog = new AnchorCertResultDialog(this);
            dialog.setCommitListener(new AnchorCertResultDialog.CommitListener() {
                @Override
                public void onCommit() {
                }
            });
            dialog.setCloseListener(new AnchorCertResultDialog.CloseListener() {
                @Override
                public void onClose() {
                }
            });
            dialog.setTitle("已提交，正在审核中...");
            dialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            dialog.setCommitText("我知道了");
            dialog.show();
        }
    }

    @OnClick({R.id.iv_example, R.id.rb_reloading})
    public void onViewClicked(View view) {
        // Tapping the example image previews the example url from the last loaded cover info. The
        // reload button runs initData again, which resets the error view and content view.
        switch (view.getId()) {
            case R.id.iv_example:
                PageRouter.openImagePreview(this, coverInfo.coverExampleUrl);
                break;
            case R.id.rb_reloading:
                initData();
                break;
        }
    }

}

/*
 * Shows a swipeable preview of the photos passed in the launching intent, starting at a given
 * index, with a counter built from the current position and the list size. refreshPhotoState
 * switches the top row and the like/dislike counters between an owner view (a more menu for cover
 * toggle and delete) and a visitor view (a report button), based on isSelf. Page-change callbacks
 * keep currentIndex and currentPhoto pointing at the shown page, and every click handler and
 * network callback reads those two fields. Successful cover, delete and evaluation requests patch
 * photoList or currentPhoto locally, and the cover and delete requests also post EventBus events.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.personal.model.PhotoModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityLifecycleHelper;
import unnamed.ConfirmDialog;
import unnamed.DataCallback;
import unnamed.PhotoEvents;
import unnamed.PhotoPagerAdapter;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserInfoApi;

/**
 * Launched with KEY_PHOTO_INFO (a serializable List<PhotoModel>), KEY_CURRENT_ITEM, KEY_IS_SELF
 * and a plain "userid" extra, and acts as the click listener for its own top-row and evaluation
 * views.
 */
public class PhotoPreViewActivity2 extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in getIntentData; the user id uses the literal key "userid" instead
     * of a constant.
     */
    public static final String KEY_PHOTO_INFO = "PHOTO_INFO";
    public static final String KEY_CURRENT_ITEM = "CURRENT_ITEM";
    public static final String KEY_IS_SELF = "IS_SELF";

    @BindView(R.id.viewPager)
    public HackyViewPager viewPager;
    @BindView(R.id.tv_pager)
    public RoundButton tvPager;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.iv_topmore)
    public ImageView ivTopmore;
    @BindView(R.id.iv_topaccusationuser)
    public ImageView ivTopaccusationuser;
    @BindView(R.id.rootView)
    public RelativeLayout rootView;
    @BindView(R.id.layout_evaluationno)
    public RelativeLayout layoutEvaluationno;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.sb_evaluationno)
    public ShineButton sbEvaluationno;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationno)
    public TextView tvEvaluationno;
    @BindView(R.id.tv_evaluationok)
    public TextView tvEvaluationok;

    /**
     * The list from the intent, handed to the pager adapter and edited in place by setCoverPhoto
     * and deletePhotos.
     */
    private List<PhotoModel> photoList;
    private PhotoPagerAdapter pagerAdapter;

    /**
     * Starts as an empty PhotoModel so it is non-null before initView picks the real entry; after
     * that it is the same object as photoList.get(currentIndex).
     */
    PhotoModel currentPhoto = new PhotoModel();
    private int currentIndex = 0;
    public boolean isSelf = false;

    /**
     * Whether the current photo is the profile cover; recomputed in refreshPhotoState only when
     * isSelf, and used to pick both the action sheet label and the value setCoverPhoto sends.
     */
    private boolean isCurrentCover = false;

    private String userid;

    /**
     * One API instance serves the cover, delete and evaluation requests.
     */
    UserInfoApi photoApi = new UserInfoApi();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photopreview;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The caller must supply this list, since initView calls size() on it without a null
        // check.
        photoList = (List<PhotoModel>) getIntent().getSerializableExtra(KEY_PHOTO_INFO);
        currentIndex = getIntent().getIntExtra(KEY_CURRENT_ITEM, 0);
        isSelf = getIntent().getBooleanExtra(KEY_IS_SELF, false);
        // Passed on to the pager adapter and to the report dialog.
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initView() {

        // The base class title bar is hidden; back, more and report buttons come from this
        // layout's own top row.
        titleBar.setVisibility(View.GONE);

        ivTopback.setOnClickListener(this);
        ivTopaccusationuser.setOnClickListener(this);
        layoutEvaluationno.setOnClickListener(this);
        layoutEvaluationok.setOnClickListener(this);
        ivTopmore.setOnClickListener(this);


        // Report and both evaluation layouts start hidden; refreshPhotoState then shows the set
        // that matches isSelf.
        ivTopaccusationuser.setVisibility(View.GONE);
        layoutEvaluationno.setVisibility(View.GONE);
        layoutEvaluationok.setVisibility(View.GONE);

        // With the ShineButtons not clickable, taps fall through to the surrounding layouts, whose
        // click runs evaluatePhoto; the buttons are only checked from code after a successful
        // request.
        sbEvaluationok.setClickable(false);
        sbEvaluationno.setClickable(false);

        // A negative index is clamped to 0, while an index past the end is not clamped but leads
        // to finish() below.
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        // Example: three photos and index 3 gives 3 <= 2 false, so finish() runs; finish() only
        // schedules the close, so the rest of initView still executes with currentPhoto left as
        // the empty default.
        if (photoList.size() > 0 && currentIndex <= photoList.size() - 1) {
            currentPhoto = photoList.get(currentIndex);
        } else {
            finish();
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Runs before the adapter is attached so the top row and counters match the starting
        // photo.
        refreshPhotoState();

        // The adapter gets the same list object this activity edits, together with the viewed
        // user's id.
        pagerAdapter = new PhotoPagerAdapter(photoList, this, userid);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                currentIndex = position;
                tvPager.setText(String.format(getString(R.string.select),currentIndex+1, photoList.size()));
                currentPhoto = photoList.get(position);
                refreshPhotoState();
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                tvPager.setText(String.format(getString(R.string.select),currentIndex+1, photoList.size()));
                currentPhoto = photoList.get(position);
                refreshPhotoState();

                // Clearing both buttons on each page change keeps a like or dislike mark from the
                // previous photo from showing on the new one.
                sbEvaluationno.setChecked(false);
                sbEvaluationok.setChecked(false);
            }
        });
        // Initial counter text; for example index 0 in a list of 5 passes 1 and 5 to the
        // R.string.select format.
        tvPager.setText(String.format(getString(R.string.select),currentIndex+1, photoList.size()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    /**
     * 刷新照片状态
     */
    public void refreshPhotoState() {
        // Owner mode shows the counts but disables both evaluation layouts, so a disabled view
        // never calls onClick and the owner cannot rate their own photo.
        if (isSelf) {
            layoutEvaluationno.setEnabled(false);
            layoutEvaluationok.setEnabled(false);

            ivTopaccusationuser.setVisibility(View.GONE);
            ivTopmore.setVisibility(View.VISIBLE);
            layoutEvaluationok.setVisibility(View.VISIBLE);
            layoutEvaluationno.setVisibility(View.VISIBLE);

            sbEvaluationno.setChecked(false);
            sbEvaluationok.setChecked(false);

            // Counts are shown as the raw strings stored on the model.
            tvEvaluationno.setText(currentPhoto.evaluationno);
            tvEvaluationok.setText(currentPhoto.evaluationok);

            // Only the exact value "1" marks a cover; null, empty or any other value counts as not
            // cover.
            if (!StringUtils.isEmpty(currentPhoto.iscover) && "1".equals(currentPhoto.iscover)) {
                isCurrentCover = true;
            } else {
                isCurrentCover = false;
            }
        } else {

            // Visitor mode leaves the evaluation layouts enabled, so their taps reach onClick and
            // trigger evaluatePhoto.
            ivTopmore.setVisibility(View.GONE);
            ivTopaccusationuser.setVisibility(View.VISIBLE);

            ivTopaccusationuser.setVisibility(View.VISIBLE);
            layoutEvaluationok.setVisibility(View.VISIBLE);
            layoutEvaluationno.setVisibility(View.VISIBLE);

            tvEvaluationno.setText(currentPhoto.evaluationno);
            tvEvaluationok.setText(currentPhoto.evaluationok);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topback://返回
                finish();
                break;
            case R.id.iv_topaccusationuser://举报
                // The report targets the viewed user and the photo currently on screen.
                AccusationDialog accusationDialog = new AccusationDialog(userid,"1",currentPhoto.id);
                accusationDialog.show(getSupportFragmentManager());

                break;
            case R.id.iv_topmore://设置更多
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Item 1 is handled as the first added entry (cover toggle) and item 2 as
                        // the second (delete), matching the order of addSheetItem calls below.
                        switch (which) {
                            case 1:
                                // Sends the opposite of the current cover state: "0" to clear it,
                                // "1" to set it.
                                if (isCurrentCover) {
                                    setCoverPhoto(currentPhoto.id, "0");
                                } else {
                                    setCoverPhoto(currentPhoto.id, "1");
                                }
                                break;
                            case 2:

                                // Deletion goes through a confirmation dialog; only its positive
                                // button sends the request, with a one-element list holding the
                                // current photo id.
                                final ConfirmDialog dialog = new ConfirmDialog(PhotoPreViewActivity2.this).builder();
                                dialog.setMessage("确认删除该照片？");
                                dialog.setPositiveButton("删除", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<String> idList = new ArrayList<String>();
                                        idList.add(currentPhoto.id);
                                        deletePhotos(idList);
                                    }
                                });
                                // The negative button's listener does no work of its own.
                                dialog.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                dialog.show();


                                break;
                        }
                    }
                };

                // The first item's label is fixed from isCurrentCover when the sheet opens; back
                // cannot cancel the sheet, but a touch outside closes it.
                new ActionSheetDialog(this)
                        .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem((isCurrentCover) ? "取消个人资料封面图" : "设为个人资料封面图", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem("删除该照片", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .show();
                break;
            case R.id.layout_evaluationno://不喜欢
                // The current count string must parse as a decimal integer, because
                // Integer.valueOf throws before any request is sent otherwise.
                evaluatePhoto(currentPhoto.id, "N", Integer.valueOf(currentPhoto.evaluationno));
                break;
            case R.id.layout_evaluationok://喜欢
                evaluatePhoto(currentPhoto.id, "Y", Integer.valueOf(currentPhoto.evaluationok));
                break;
            default:
                break;
        }
    }

    /**
     * 设置或取消个人资料封面图
     */
    void setCoverPhoto(final String photoId, final String isCover) {
        // On success the local cover flag is updated before the server message is shown and
        // CoverPhotoEvent is posted; on failure only the error message is shown and no state
        // changes.
        photoApi.setPhotoCover(photoId, isCover, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isCover.equals("0")) {
                    isCurrentCover = false;
                    currentPhoto.iscover = "0";
                    // Every list entry with a matching id is updated, not only the one at
                    // currentIndex.
                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i).id.equals(photoId)) {
                            photoList.get(i).iscover = "0";
                        }
                    }
                } else if (isCover.equals("1")) {
                    isCurrentCover = true;
                    currentPhoto.iscover = "1";
                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i).id.equals(photoId)) {
                            photoList.get(i).iscover = "1";
                        }
                    }
                }
                // A value other than "0" or "1" changes no local state, yet the toast and event
                // are still produced.
                showShortToast(data);
                EventBus.getDefault().post(new PhotoEvents.CoverPhotoEvent(photoId, isCover));
            }
            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtil.showToast(errmsg);
            }
        });
    }

    /**
     * 删除照片
     */
    void deletePhotos(final List<String> photoIdList) {
        // This removes every element whose id is in the given list on success, and moves the
        // index back for each removed element that came before it.
        photoApi.deletePhotos(photoIdList, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                showShortToast(data);
                // Walking from the end lets remove(i) run without shifting entries still to be
                // visited. Example: [A,B,C,D] at index 2 (C), deleting A and C: i=2 removes C and
                // 2 < 2 is false; i=0 removes A and the index becomes 1, giving [B,D] with D
                // shown.
                for (int i = photoList.size() - 1; i >= 0; i--) {
                    if (photoIdList.contains(photoList.get(i).id)) {
                        photoList.remove(i);
                        if (i < currentIndex) {
                            currentIndex--;
                        }
                    }
                }
                // Setting the adapter again rebuilds the pages and resets the pager position, so
                // setCurrentItem below has to restore it.
                pagerAdapter.setPhotos(photoList);
                viewPager.setAdapter(pagerAdapter);
                try {
                    if (photoList.size() > 0) {
                        // When the removed photo was the last one, the index equals the new size
                        // and is pulled back; for example, [A,B,C] at index 2 deleting C leaves
                        // [A,B] and index 1.
                        if (currentIndex > photoList.size() - 1) {    //删除的是最后一张
                            currentIndex = photoList.size() - 1;
                            currentPhoto = photoList.get(currentIndex);
                            tvPager.setText(String.format(getString(R.string.select),currentIndex+1, photoList.size()));
                            viewPager.setCurrentItem(currentIndex);
                        } else {
                            currentPhoto = photoList.get(currentIndex);
                            tvPager.setText(String.format(getString(R.string.select),currentIndex+1, photoList.size()));
                            viewPager.setCurrentItem(currentIndex);
                        }

                    } else {
                        // No photos left, so the preview closes.
                        finish();
                    }

                } catch (Exception e) {
                    // Errors while repositioning are reported through MobclickAgent.reportError
                    // and swallowed, so the delete event below is still posted.
                    MobclickAgent.reportError(PhotoPreViewActivity2.this, "deleteMyPhoto:错误码:" + e.getMessage());
                }
                // Posted after the local list is trimmed, whether or not the activity is
                // finishing.
                EventBus.getDefault().post(new PhotoEvents.DeletePhotoEvent(photoIdList));
            }
            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtil.showToast(errmsg);
            }
        });
    }

    /**
     * 对照片进行评价
     */
    void evaluatePhoto(final String photoId, final String evaluateType, final int count) {
        // count is the value parsed by the caller before the request; on success the screen shows
        // count + 1 without re-reading the server, for example "4" becomes "5". Any evaluateType
        // other than "Y" is treated as a dislike.
        photoApi.evaluatePhoto(photoId, evaluateType, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                int num = count + 1;
                if (evaluateType.equals("Y")) {
                    ToastUtil.showToast("点赞成功~");
                    // The new count is written back to the model so later page changes and
                    // evaluations start from it.
                    currentPhoto.evaluationok = String.valueOf(num);
                    sbEvaluationok.setChecked(true, true);
                    tvEvaluationok.setText(String.valueOf(num));
                } else {
                    ToastUtil.showToast("已踩~");
                    currentPhoto.evaluationno = String.valueOf(num);
                    sbEvaluationno.setChecked(true, true);
                    tvEvaluationno.setText(String.valueOf(num));
                }
            }
            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtil.showToast(errmsg);
            }
        });
    }


}

package com.mm.michat.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.FollowRequest;
import unnamed.PageRouter;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 动态列表中的一条图片动态：头像昵称、关注、文字、图片(点开大图)、打招呼、点赞数、分享
 */
public class UserTrendsPhotoViewHolder2 extends BaseRecyclerViewHolder<TrendsModel> {

    /** TrendsModel.isvideo 的取值 */
    public static final String PHOTO = "0";

    protected FragmentManager fragmentManager;
    protected String type;

    public CircleImageView cirheadpho;
    public TextView tvNickname;
    public LinearLayout llFollow;
    public TextView tvFollow;
    public TextView tvTitle;
    public LinearLayout llPictures;
    public DrawableCenterButton dcbSayhellow;
    public TextView tvEvaluationok;
    public LinearLayout llShare;

    public UserTrendsPhotoViewHolder2(ViewGroup parent, FragmentManager fragmentManager, String type) {
        this(parent, R.layout.item_trends_photo, fragmentManager, type);
    }

    protected UserTrendsPhotoViewHolder2(ViewGroup parent, int layoutRes, FragmentManager fragmentManager, String type) {
        super(parent, layoutRes);
        this.fragmentManager = fragmentManager;
        this.type = type;
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        tvNickname = (TextView) findView(R.id.tv_nickname);
        llFollow = (LinearLayout) findView(R.id.ll_follow);
        tvFollow = (TextView) findView(R.id.tv_follow);
        tvTitle = (TextView) findView(R.id.tv_title);
        llPictures = (LinearLayout) findView(R.id.ll_pictures);
        dcbSayhellow = (DrawableCenterButton) findView(R.id.dcb_sayhellow);
        tvEvaluationok = (TextView) findView(R.id.tv_evaluationok);
        llShare = (LinearLayout) findView(R.id.ll_share);
    }

    @Override
    public void setData(final TrendsModel model) {
        TrendViews.bindUser(fragmentManager, model, cirheadpho, tvNickname, llFollow, tvFollow, dcbSayhellow);
        tvTitle.setText(StringUtils.isEmpty(model.title) ? "" : model.title);
        tvEvaluationok.setText(StringUtils.isEmpty(model.evaluationok) ? "0" : model.evaluationok);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareBottomDialog(getContext(), model.share).show(fragmentManager);
            }
        });
        llPictures.removeAllViews();
        if (model.pictures == null) {
            return;
        }
        int size = ScreenUtil.dpToPx(getContext(), 96);
        for (int i = 0; i < model.pictures.size(); i++) {
            final int index = i;
            ImageView picture = new ImageView(getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = ScreenUtil.dpToPx(getContext(), 4);
            llPictures.addView(picture, params);
            Glide.with(getContext()).load(model.pictures.get(i).converurl).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.recycleview_trendsenpty).into(picture);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.previewPictures(getContext(), model.pictures, index, false, model.title);
                }
            });
        }
    }

    /**
     * 图片动态和视频动态共用的作者一栏
     */
    static class TrendViews {
        static void bindUser(final FragmentManager fragmentManager, final TrendsModel model, CircleImageView head,
                             TextView nickname, final View llFollow, final TextView tvFollow, View sayHello) {
            Glide.with(head.getContext()).load(model.smallheadpho).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.head_default).into(head);
            nickname.setText(StringUtils.isEmpty(model.nickname) ? "" : model.nickname);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startUserInfoActivity(v.getContext(), model.userid);
                }
            });
            boolean self = model.userid != null && model.userid.equals(UserSession.getUserid());
            boolean followed = "Y".equals(model.isfollow);
            llFollow.setVisibility(self ? View.GONE : View.VISIBLE);
            tvFollow.setText(followed ? "已关注" : "关注");
            llFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("Y".equals(model.isfollow)) {
                        return;
                    }
                    new FollowRequest().follow(model.userid, new DataCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            model.isfollow = "Y";
                            tvFollow.setText("已关注");
                            ToastUtil.showToast("关注成功");
                        }

                        @Override
                        public void onFail(int errno, String msg) {
                            ToastUtil.showToast(msg);
                        }
                    });
                }
            });
            sayHello.setVisibility(self ? View.GONE : View.VISIBLE);
            sayHello.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SayHellowDialog(model.userid, model.nickname, model.smallheadpho).show(fragmentManager);
                }
            });
        }
    }
}

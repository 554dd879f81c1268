package com.mm.michat.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.BaseRecyclerViewHolder;
import unnamed.PageRouter;
import unnamed.StringUtils;

/**
 * 动态列表中的一条视频动态：封面点开播放，其余与图片动态相同
 */
public class UserTrendsVideoViewHolder2 extends BaseRecyclerViewHolder<TrendsModel> {

    /** TrendsModel.isvideo 的取值 */
    public static final String VIDEO = "1";

    protected FragmentManager fragmentManager;
    protected String type;

    public CircleImageView cirheadpho;
    public TextView tvNickname;
    public TextView tvSeecount;
    public ImageView ivMore;
    public ImageView ivDelete;
    public LinearLayout llFollow;
    public ImageView ivIconfollow;
    public TextView tvFollow;
    public TextView tvTitle;
    public VideoImage videoimage;
    public LinearLayout llReason;
    public TextView tvReson;
    public LinearLayout llUseroperation;
    public DrawableCenterButton dcbSayhellow;
    public RelativeLayout layoutEvaluationok;
    public ShineButton sbEvaluationok;
    public TextView tvEvaluationok;
    public LinearLayout llShare;
    public TextView tvShare;
    public ImageView ivShare;

    public UserTrendsVideoViewHolder2(ViewGroup parent, FragmentManager fragmentManager, String type) {
        this(parent, R.layout.item_trends_video, fragmentManager, type);
    }

    protected UserTrendsVideoViewHolder2(ViewGroup parent, int layoutRes, FragmentManager fragmentManager, String type) {
        super(parent, layoutRes);
        this.fragmentManager = fragmentManager;
        this.type = type;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final TrendsModel model) {
        UserTrendsPhotoViewHolder2.TrendViews.bindUser(fragmentManager, model, cirheadpho, tvNickname, llFollow, tvFollow, dcbSayhellow);
        tvTitle.setText(StringUtils.isEmpty(model.title) ? "" : model.title);
        tvEvaluationok.setText(StringUtils.isEmpty(model.evaluationok) ? "0" : model.evaluationok);
        if (ivIconfollow != null) {
            ivIconfollow.setVisibility("Y".equals(model.isfollow) ? View.GONE : View.VISIBLE);
        }
        // status "2" is a video the review refused: the reason shows instead of the actions
        boolean refused = "2".equals(model.status);
        llReason.setVisibility(refused ? View.VISIBLE : View.GONE);
        tvReson.setText(StringUtils.isEmpty(model.reason) ? "" : model.reason);
        llUseroperation.setVisibility(refused ? View.GONE : View.VISIBLE);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareBottomDialog(getContext(), model.share).show(fragmentManager);
            }
        });
        if (model.pictures != null && model.pictures.size() > 0) {
            final TrendsModel.PicturesBean video = model.pictures.get(0);
            videoimage.setContentImage(video.converurl);
            videoimage.setPlayimageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.playVideo(getContext(), video.url, video.converurl);
                }
            });
        }
    }
}

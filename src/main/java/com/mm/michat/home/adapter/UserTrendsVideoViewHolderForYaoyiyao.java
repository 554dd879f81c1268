package com.mm.michat.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.mm.michat.R;

/**
 * 视频动态(摇一摇版的列表用)：布局里没有关注图标，其余与 UserTrendsVideoViewHolder2 相同
 */
public class UserTrendsVideoViewHolderForYaoyiyao extends UserTrendsVideoViewHolder2 {

    public UserTrendsVideoViewHolderForYaoyiyao(ViewGroup parent, FragmentManager fragmentManager, String type) {
        super(parent, R.layout.item_trends_video_yaoyiyao, fragmentManager, type);
    }
}

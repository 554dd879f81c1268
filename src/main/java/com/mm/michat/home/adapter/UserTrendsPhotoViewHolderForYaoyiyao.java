package com.mm.michat.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/**
 * 图片动态(摇一摇版的列表用)：与 UserTrendsPhotoViewHolder2 相同
 */
public class UserTrendsPhotoViewHolderForYaoyiyao extends UserTrendsPhotoViewHolder2 {

    public UserTrendsPhotoViewHolderForYaoyiyao(ViewGroup parent, FragmentManager fragmentManager, String type) {
        super(parent, fragmentManager, type);
    }
}

/*
 * A toolbar whose buttons select emoticon page sets. Each button is inflated from item_toolbtn_qq,
 * and its icon is sized to the superclass item width and loaded from the page set's icon URI. On
 * click it reports its page set to the toolbar's item listener, unless a listener is supplied.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;

import java.io.IOException;

import unnamed.EmoticonImageLoader;

public class QqEmoticonsToolBarView extends EmoticonsToolBarView {

    public QqEmoticonsToolBarView(Context context) {
        super(context);
    }

    public QqEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getCommonItemToolBtn() {
        // Returns null when the superclass has no inflater.
        View res = null;
        if (mInflater != null) {
            res = mInflater.inflate(R.layout.item_toolbtn_qq, null);
        }
        return res;
    }

    @Override
    protected void initItemToolBtn(View view, int resId, final PageSetEntity pageSetEntity, View.OnClickListener listener) {
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        // A zero or negative resId leaves the background unset.
        if (resId > 0) {
            ivIcon.setBackgroundResource(resId);
        }
        ivIcon.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        if (pageSetEntity != null) {
            ivIcon.setTag(R.id.id_tag_pageset, pageSetEntity);
            try {
                // A failed load is printed and ignored, so the button still gets its click
                // listener below.
                EmoticonImageLoader.getInstance(mContext).displayImage(pageSetEntity.getIconUri(), ivIcon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A supplied listener replaces the default one, which forwards the page set only when both
        // the item listener and the page set are non-null.
        view.setOnClickListener(listener == null ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && pageSetEntity != null) {
                    itemClickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        } : listener);
    }
}

/*
 * Adds no behaviour to FrameLayout: it only supplies the code constructor and the AttributeSet one
 * that layout inflation calls.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page of the head-photo preview pager (UserHeadPagerAdapter): a container for the photo or
 * video the page shows.
 */
public class UserHeadPreviewView extends FrameLayout {

    public UserHeadPreviewView(Context context) {
        super(context);
    }

    public UserHeadPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

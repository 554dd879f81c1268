package com.lorritor.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the LianLian verification SDK's video-proof settings: the customer picture or
 * linked order the video is checked against. The calling app sets none here, so there is no
 * instance (null).
 */
public class VideoParameter {
    private static VideoParameter instance;
    private Bitmap customerBitmap;
    private String linkOrderid;

    public static VideoParameter getInstance() {
        return instance;
    }

    public Bitmap getCustomerBitmap() {
        return customerBitmap;
    }

    public String getLinkOrderid() {
        return linkOrderid;
    }
}

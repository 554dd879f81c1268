/*
 * Shows a video thumbnail by inflating a layout with a play icon and a content image, loading the
 * image from a URL with Glide, and sending taps on either image to one listener. Every constructor
 * inflates first, so both image fields are set before the setters can run.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.michat.R;

public class VideoImage extends RelativeLayout {

    ImageView playView;
    ImageView contentView;
    public VideoImage(Context context) {
        super(context);
        initViews(context);
    }

    public VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
    private void initViews(Context context) {
        // Passing true attaches the inflated views to this layout, which lets the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_customvideoimage,this,true);
        playView = findViewById(R.id.play);
        contentView = findViewById(R.id.content);

    }

    public void setContentImage(String imaeUrl){
        // The placeholder drawable shows until the load finishes, and dontAnimate turns off
        // Glide's fade-in.
        Glide.with(contentView.getContext()).load(imaeUrl).centerCrop().priority(Priority.HIGH).dontAnimate().placeholder(R.drawable.default_img).into(contentView);
    }

    public void setPlayimageListener(OnClickListener onClickListener){
        playView.setOnClickListener(onClickListener);
        // Both views get the same listener, so a tap on the thumbnail acts like a tap on the play
        // icon.
        contentView.setOnClickListener(onClickListener);
    }

}

/*
 * A RelativeLayout that, when built from XML attributes, inflates the view_keyboard_qq layout into
 * itself as its children and then calls initView.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mm.michat.R;

public class CustomerServerChatLayout  extends RelativeLayout  {
    protected LayoutInflater mInflater;
    private Context mContext;

    public CustomerServerChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        mInflater.inflate(R.layout.view_keyboard_qq,this);
        initView();
    }

    void initView(){

    }
}

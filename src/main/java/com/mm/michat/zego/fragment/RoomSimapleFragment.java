/*
 * Supplies a live-room fragment that hands its base class the fragment_live_simple layout.
 * newInstance attaches an empty argument Bundle, the view and data setup hooks only write log
 * lines, and clicks do nothing.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mm.michat.R;

public class RoomSimapleFragment extends RoomBaseFragment implements View.OnClickListener{

    String TAG = getClass().getSimpleName();
    public static RoomSimapleFragment newInstance() {
        Bundle bundle = new Bundle();
        RoomSimapleFragment fragment = new RoomSimapleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_simple;
    }

    @Override
    protected void initView(View view) {
        Log.i(TAG,"initView");
    }

    @Override
    protected void initData() {
        Log.i(TAG,"initData");
    }

    @Override
    public void onClick(View view) {
    }
}

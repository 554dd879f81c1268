/*
 * Inflates a page's layout once per fragment instance and reuses that view every time the
 * fragment's view is created again. On first creation it runs initView and then initData, so
 * set-up happens only once while the instance lives.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pages of the Zego live screen: inflates getLayoutId() once, then initView(view) and
 * initData().
 */
public abstract class RoomBaseFragment extends Fragment {
    /**
     * Kept after the fragment's view is destroyed, so views bound in initView stay valid when the
     * page comes back.
     */
    protected View rootView;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView(rootView);
            initData();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }
}

package com.mm.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment base that inflates getContentView once and hands back the same root view on every
 * onCreateView. Once the first view is created its @BindView fields are bound (ButterKnife), then
 * initView and initData run once.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Context mContext;
    private boolean initialized;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getContentView(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup && rootView.getParent() != container) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initialized) {
            initialized = true;
            ButterKnife.bind(this, view);
            initView();
            initData();
        }
    }
}

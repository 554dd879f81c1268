/*
 * Base fragment that inflates its layout once, reuses that root across view recreation and defers
 * loading to lazyLoad until the fragment is visible and has a created view. onViewCreated,
 * setUserVisibleHint and onResume all lead to tryLazyLoad, whose isDataLoaded flag lets lazyLoad
 * run at most once per instance. Loading indicators and toasts are forwarded to the host, which
 * must be a BaseHintActivity, and permission results go through PermissionHelper back to this
 * fragment's callbacks.
 */
package com.mm.michat.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.base.BaseHintActivity;

import java.util.List;

import unnamed.DebugLog;
import unnamed.PermissionHelper;

public abstract class MichatBaseFragment extends Fragment implements PermissionHelper.PermissionCallback{
    private static final String TAG = BaseFragment.class.getSimpleName();

    protected BaseHintActivity activity;

    protected Context mContext;

    public View rootLayout;

    /**
     * Set in onViewCreated and cleared in onDestroyView; one of the three conditions tryLazyLoad
     * checks.
     */
    public boolean isViewCreated;

    /**
     * Set before lazyLoad is called and never cleared here, so later visibility changes do not
     * load again.
     */
    protected boolean isDataLoaded;

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void lazyLoad();


    @Override
    public void onResume() {
        super.onResume();
        // Re-applying a true hint on resume runs tryLazyLoad again; once data has loaded this does
        // nothing more.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Nullable
    public final View findViewById(@IdRes int id) {
        // Returns null for a negative id or before the root layout is inflated.
        return id < 0 || rootLayout == null ? null : this.rootLayout.findViewById(id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootLayout == null) {
            // The cast throws ClassCastException if the host is not a BaseHintActivity.
            activity = (BaseHintActivity) getActivity();
            mContext = getActivity();
            // Inflated with no parent; binding and initView run only on this first creation.
            rootLayout = activity.getLayoutInflater().inflate(getContentView(), null);
            ButterKnife.bind(this, rootLayout);
            initView();
        } else {
            // The cached root may still sit in the previous container; a view can have only one
            // parent, so adding it again without detaching would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (parent != null) {
                parent.removeView(rootLayout);
            }
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        //创建视图后进行判断，防止在setUserVisibleHint()之前初始化
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //视图对用户可见后尝试加载数据
        if (isVisibleToUser) {
            tryLazyLoad();
        }

    }

    private void tryLazyLoad(){
        // All three must hold. For example, a fragment made visible before its view exists is
        // skipped here, then loaded from onViewCreated.
        if (getUserVisibleHint() && !isDataLoaded && isViewCreated) {
            isDataLoaded = true;
            lazyLoad();
        }
    }
    //显示加载中圈圈
    public void showLoading(int resid) {
        showLoading(getString(resid));
    }
    public void showLoading(String str) {
        activity.showLoading(str);
    }
    public void showActionLoading(int resid) {
        showActionLoading(getString(resid));
    }
    public void showActionLoading(String str) {
        activity.showActionLoading(str);
    }
    public void showActionLoadingProgress(String str) {
        activity.showActionLoadingProgress(str);
    }


    public void dismissLoading() {
        activity.dismissLoading();
    }
    //显示短时间toast
    protected void showShortToast(int strId) {
        activity.showShortToast(strId);
    }
    public void showShortToast(String str) {
        activity.showShortToast(str);
    }
    //显示长时间toast
    protected void showLongToast(int strId) {
        activity.showLongToast(strId);
    }
    protected void showLongToast(String str) {
        activity.showLongToast(str);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading indicator left on the host activity.
        activity.dismissLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This fragment is passed as the PermissionHelper.PermissionCallback for the result.
        PermissionHelper.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        DebugLog.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        DebugLog.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }



}

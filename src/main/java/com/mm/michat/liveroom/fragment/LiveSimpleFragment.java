/*
 * A small live overlay with an optional live-id label and an exit button. Clicking exit posts a
 * LiveModeSwitchEvent, built with null and true, through EventBus. This fragment also subscribes
 * to that event type on the main thread: non-empty event text is shown in the label, and otherwise
 * the label is hidden. It registers with EventBus in initView and unregisters in onDestroy;
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView.
 */
package com.mm.michat.liveroom.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LiveModeSwitchEvent;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class LiveSimpleFragment extends MichatBaseFragment {
    @BindView(R.id.txt_live_id)
    public TextView txtLiveId;
    @BindView(R.id.img_live_exit)
    public ImageView imgLiveExit;
    Unbinder unbinder;

    @Override
    public int getContentView() {
        return R.layout.fragment_live_simple;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * super is not called, so the visibility hint is never passed on to the base class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView() {
        try {
            // The try block matters because EventBus throws if this fragment is already
            // registered, for example when initView runs again.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bindings are made on the same view that is returned, and the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.img_live_exit)
    public void onViewClicked() {
        EventBus.getDefault().post(new LiveModeSwitchEvent(null, true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveModeSwitchEvent event) {
        // An exception from updating the label is printed and ignored, so the event is dropped
        // without crashing.
        try {
            if (event != null)
                if (!StringUtils.isEmpty(event.text)) {
                    txtLiveId.setText(event.text);
                    txtLiveId.setVisibility(View.VISIBLE);
                } else {
                    txtLiveId.setVisibility(View.GONE);
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

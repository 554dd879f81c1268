/*
 * Reuses PlatformGiftFragment for one user's gifts, changing only the gift source it reports.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;

/**
 * 专属礼物：用户收到的专属（定制）礼物，与平台礼物页同样展示和分页。
 */
public class ExclusiveGiftFragment extends PlatformGiftFragment {

    /**
     * Stores the user id under "userid" in the arguments.
     */
    public static ExclusiveGiftFragment newInstance(String userid) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        ExclusiveGiftFragment fragment = new ExclusiveGiftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String giftSource() {
        return "custom";
    }
}

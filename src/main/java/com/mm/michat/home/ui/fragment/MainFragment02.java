/*
 * Holds two public view fields, a SwitchMultiButton and an EasyRecyclerView, with no lifecycle
 * code of its own to fill them.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.app.Fragment;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SwitchMultiButton;

/**
 * The two views MainFragment02Binding binds (a segmented switch over a user list); no screen of the
 * app shows this page.
 */
public class MainFragment02 extends Fragment {

    public SwitchMultiButton switchMultiButton;

    public EasyRecyclerView recyclerView;
}

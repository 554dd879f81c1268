package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OnlineMemberViewBinder;

public final class OnlineMemberListDialog$LiveOnlineMemberViewHolder_ViewBinder
        implements ViewBinder<OnlineMemberListDialog.LiveOnlineMemberViewHolder> {
    @Override
    public Unbinder bind(Finder finder, OnlineMemberListDialog.LiveOnlineMemberViewHolder target, Object source) {
        // All field binding is handed to OnlineMemberViewBinder, built with the target, finder and
        // source passed in.
        return new OnlineMemberViewBinder<>(target, finder, source);
    }
}

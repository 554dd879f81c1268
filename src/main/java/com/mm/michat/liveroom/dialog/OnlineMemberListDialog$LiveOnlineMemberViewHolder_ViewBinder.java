package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewHolderBinding;

public final class OnlineMemberListDialog$LiveOnlineMemberViewHolder_ViewBinder
        implements ViewBinder<OnlineMemberListDialog.LiveOnlineMemberViewHolder> {
    @Override
    public Unbinder bind(Finder finder, OnlineMemberListDialog.LiveOnlineMemberViewHolder target, Object source) {
        // All field binding is handed to ViewHolderBinding, built with the target, finder and
        // source passed in.
        return new ViewHolderBinding<>(target, finder, source);
    }
}

/*
 * Supplies the binder for the list row holder: bind passes the target holder, the finder and the
 * source to a new ViewHolderUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewHolderUnbinder;

public final class LiveManagerNoSpeakListFragment$LiveRemoveInfoViewHolder_ViewBinder<T extends LiveManagerNoSpeakListFragment.LiveRemoveInfoViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewHolderUnbinder<>(target, finder, source);
    }
}

/*
 * Supplies the binder for the fragment itself: bind passes the target fragment, the finder and the
 * source to a new FragmentUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentUnbinder;

public final class LiveManagerNoSpeakListFragment_ViewBinder<T extends LiveManagerNoSpeakListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }
}

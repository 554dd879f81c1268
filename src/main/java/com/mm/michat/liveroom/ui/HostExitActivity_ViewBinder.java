/*
 * Supplies ButterKnife's Unbinder for HostExitActivity. bind casts the target and hands it, along
 * with the finder and source, to HostExitActivityBinding.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HostExitActivityBinding;

public final class HostExitActivity_ViewBinder implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException if target is not a HostExitActivity.
        return createUnbinder(finder, (HostExitActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder, HostExitActivity target, Object source) {
        return new HostExitActivityBinding<>(target, finder, source);
    }


}

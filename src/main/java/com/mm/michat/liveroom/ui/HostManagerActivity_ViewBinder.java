/*
 * Supplies ButterKnife's Unbinder for HostManagerActivity. bind casts the target and passes it,
 * along with the finder and source, to HostManagerActivityBinding.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HostManagerActivityBinding;

public final class HostManagerActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException if target is not a HostManagerActivity.
        return createUnbinder(finder, (HostManagerActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder, HostManagerActivity target, Object source) {
        return new HostManagerActivityBinding<>(target, finder, source);
    }
}

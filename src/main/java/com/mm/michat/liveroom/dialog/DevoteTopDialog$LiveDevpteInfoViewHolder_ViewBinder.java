/*
 * Connects Butter Knife to DevoteTopDialog's row holder: bind wraps target, finder and source in a
 * DevoteTopViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DevoteTopViewHolderBinding;

public final class DevoteTopDialog$LiveDevpteInfoViewHolder_ViewBinder
        implements ViewBinder<DevoteTopDialog.LiveDevpteInfoViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DevoteTopDialog.LiveDevpteInfoViewHolder target, Object source) {
        return new DevoteTopViewHolderBinding<>(target, finder, source);
    }
}

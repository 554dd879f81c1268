/*
 * Butter Knife view binder that binds a LiveTakeTwoActivity by creating a LiveTakeTwoBinding from
 * the given target, finder and source.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveTakeTwoBinding;

public final class LiveTakeTwoActivity_ViewBinder implements ViewBinder<LiveTakeTwoActivity> {
  @Override
  public Unbinder bind(final Finder finder, final LiveTakeTwoActivity target, Object source) {
    return new LiveTakeTwoBinding<>(target, finder, source);
  }
}

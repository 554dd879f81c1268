/*
 * Butter Knife view binder for PlayShortVideoActivity that hands target, finder and source to
 * PlayShortVideoBinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlayShortVideoBinder;

public final class PlayShortVideoActivity_ViewBinder implements ViewBinder<PlayShortVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, PlayShortVideoActivity target, Object source) {
    return new PlayShortVideoBinder<>(target, finder, source);
  }
}

package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserPhotoBinder;

/**
 * Binds OtherUserPhotoActivity for ButterKnife by passing the activity, finder and source to
 * OtherUserPhotoBinder and returning it as the Unbinder.
 */
public final class OtherUserPhotoActivity_ViewBinder implements ViewBinder<OtherUserPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserPhotoActivity target, Object source) {
    return new OtherUserPhotoBinder<>(target, finder, source);
  }
}

/*
 * Binds OtherUserPhotoActivity's OtherPhotoViewHolder for ButterKnife by passing the holder,
 * finder and source to OtherPhotoViewHolderBinder and returning that binder as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherPhotoViewHolderBinder;

public final class OtherUserPhotoActivity$OtherPhotoViewHolder_ViewBinder implements ViewBinder<OtherUserPhotoActivity.OtherPhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserPhotoActivity.OtherPhotoViewHolder target,
      Object source) {
    return new OtherPhotoViewHolderBinder<>(target, finder, source);
  }
}

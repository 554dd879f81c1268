/*
 * Binds OtherUserInfoActivity's PhotoViewHolder for ButterKnife by passing the holder, finder and
 * source to InfoPhotoViewHolderBinder and returning that binder as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.InfoPhotoViewHolderBinder;

public final class OtherUserInfoActivity$PhotoViewHolder_ViewBinder implements ViewBinder<OtherUserInfoActivity.PhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity.PhotoViewHolder target, Object source) {
    return new InfoPhotoViewHolderBinder<>(target, finder, source);
  }
}

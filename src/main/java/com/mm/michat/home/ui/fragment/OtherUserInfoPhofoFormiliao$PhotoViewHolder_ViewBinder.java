/*
 * Butter Knife binder for the photo grid cell holder: bind passes the target, finder and source to
 * PhotoViewHolderUnbinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoViewHolderUnbinder;

public final class OtherUserInfoPhofoFormiliao$PhotoViewHolder_ViewBinder implements ViewBinder<OtherUserInfoPhofoFormiliao.PhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoPhofoFormiliao.PhotoViewHolder target, Object source) {
    return new PhotoViewHolderUnbinder<>(target, finder, source);
  }
}

/*
 * Binds OtherUserInfoActivity's GiftsViewHolder for ButterKnife by passing the holder, finder and
 * source to GiftsViewHolderBinder and returning that binder as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftsViewHolderBinder;

public final class OtherUserInfoActivity$GiftsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoActivity.GiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity.GiftsViewHolder target, Object source) {
    return new GiftsViewHolderBinder<>(target, finder, source);
  }
}

/*
 * Binds OtherUserInfoActivity's HonorsViewHolder for ButterKnife by passing the holder, finder and
 * source to HonorsViewHolderBinder and returning that binder as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderBinder;

public final class OtherUserInfoActivity$HonorsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoActivity.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity.HonorsViewHolder target, Object source
  ) {
    return new HonorsViewHolderBinder<>(target, finder, source);
  }
}

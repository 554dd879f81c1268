/*
 * Binds the views of KickingOtherFriendDialog through ButterKnife, with a new
 * KickingOtherFriendDialogBinding built from target, finder and source returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.KickingOtherFriendDialogBinding;

public final class KickingOtherFriendDialog_ViewBinder
    implements ViewBinder<KickingOtherFriendDialog> {
  @Override
  public Unbinder bind(Finder finder, KickingOtherFriendDialog target, Object source) {
    return new KickingOtherFriendDialogBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for FollowerFragment.FriendInfoViewHolder: bind hands the target, finder and
 * source to a new FriendInfoViewHolderUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderUnbinder;

public final class FollowerFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<FollowerFragment.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowerFragment.FriendInfoViewHolder target, Object source) {
    return new FriendInfoViewHolderUnbinder<>(target, finder, source);
  }
}

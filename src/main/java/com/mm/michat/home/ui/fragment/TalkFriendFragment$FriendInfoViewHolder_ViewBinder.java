/*
 * Declares the ButterKnife view binder for TalkFriendFragment.FriendInfoViewHolder, whose bind
 * method hands the target, finder and source to a new FriendInfoUnbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoUnbinder;

public final class TalkFriendFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<TalkFriendFragment.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TalkFriendFragment.FriendInfoViewHolder target, Object source) {
    return new FriendInfoUnbinder<>(target, finder, source);
  }
}

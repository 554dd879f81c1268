/*
 * Lets ButterKnife bind a FriendListFragment by returning a FriendListFragmentBinder built from
 * the target, its Finder and the source object.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendListFragmentBinder;

public final class FriendListFragment_ViewBinder implements ViewBinder<FriendListFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendListFragment target, Object source) {
    return new FriendListFragmentBinder<>(target, finder, source);
  }
}

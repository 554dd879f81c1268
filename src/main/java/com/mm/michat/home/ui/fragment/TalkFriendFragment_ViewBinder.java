/*
 * ButterKnife view binder for TalkFriendFragment: bind hands the target, finder and source to a
 * TalkFriendFragmentUnbinder and returns that object as the binding's Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TalkFriendFragmentUnbinder;

public final class TalkFriendFragment_ViewBinder implements ViewBinder<com.mm.michat.home.ui.fragment.TalkFriendFragment> {
  @Override
  public Unbinder bind(Finder finder, com.mm.michat.home.ui.fragment.TalkFriendFragment target,
                        Object source) {
    return new TalkFriendFragmentUnbinder<>(target, finder, source);
  }
}

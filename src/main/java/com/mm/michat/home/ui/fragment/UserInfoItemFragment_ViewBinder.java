/*
 * ButterKnife entry point for UserInfoItemFragment: bind hands the target, finder and source to
 * UserInfoItemFragmentBinding, whose Unbinder the caller keeps to release the views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserInfoItemFragmentBinding;

public final class UserInfoItemFragment_ViewBinder implements ViewBinder<UserInfoItemFragment> {
  @Override
  public Unbinder bind(Finder finder, UserInfoItemFragment target, Object source) {
    return new UserInfoItemFragmentBinding<>(target, finder, source);
  }
}

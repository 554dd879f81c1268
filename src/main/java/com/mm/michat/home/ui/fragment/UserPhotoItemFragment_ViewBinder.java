/*
 * ButterKnife entry point for UserPhotoItemFragment: bind hands the target, finder and source to
 * UserPhotoItemFragmentBinding, whose Unbinder the caller keeps to release the views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserPhotoItemFragmentBinding;

public final class UserPhotoItemFragment_ViewBinder implements ViewBinder<UserPhotoItemFragment> {
  @Override
  public Unbinder bind(Finder finder, UserPhotoItemFragment target, Object source) {
    return new UserPhotoItemFragmentBinding<>(target, finder, source);
  }
}

/*
 * Creates the ButterKnife binding object that connects the fragment's annotated fields, such as
 * recyclerView, to views found through the given finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendItemFragmentBinding;

public final class UserTrendItemFragment_ViewBinder implements ViewBinder<UserTrendItemFragment> {
  @Override
  public Unbinder bind(Finder finder, UserTrendItemFragment target, Object source) {
    return new UserTrendItemFragmentBinding<>(target, finder, source);
  }
}

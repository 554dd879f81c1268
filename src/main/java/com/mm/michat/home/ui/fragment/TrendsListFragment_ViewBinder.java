/*
 * ButterKnife view binder for TrendsListFragment: bind passes target, finder and source to a
 * TrendsListFragmentUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsListFragmentUnbinder;

public final class TrendsListFragment_ViewBinder implements ViewBinder<TrendsListFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendsListFragment target, Object source) {
    return new TrendsListFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * ButterKnife view binder for HallTrendsFragment. bind returns a HallTrendsFragmentBinding for the
 * target and source, and the fragment keeps that Unbinder until onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HallTrendsFragmentBinding;

public final class HallTrendsFragment_ViewBinder implements ViewBinder<HallTrendsFragment> {
  @Override
  public Unbinder bind(Finder finder, HallTrendsFragment target, Object source) {
    return new HallTrendsFragmentBinding<>(target, finder, source);
  }
}

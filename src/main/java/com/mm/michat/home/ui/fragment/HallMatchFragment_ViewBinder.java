/*
 * ButterKnife view binder for HallMatchFragment. bind returns a HallMatchFragmentBinding for the
 * target and source, and the fragment keeps that Unbinder until onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HallMatchFragmentBinding;

public final class HallMatchFragment_ViewBinder implements ViewBinder<HallMatchFragment> {
  @Override
  public Unbinder bind(Finder finder, HallMatchFragment target, Object source) {
    return new HallMatchFragmentBinding<>(target, finder, source);
  }
}

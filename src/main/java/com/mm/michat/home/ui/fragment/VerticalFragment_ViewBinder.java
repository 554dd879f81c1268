/*
 * Gives ButterKnife a VerticalFragmentBinding for the target fragment, built from the given finder
 * and source; that binding is the returned Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VerticalFragmentBinding;

public final class VerticalFragment_ViewBinder implements ViewBinder<VerticalFragment> {
  @Override
  public Unbinder bind(Finder finder, VerticalFragment target, Object source) {
    return new VerticalFragmentBinding<>(target, finder, source);
  }
}

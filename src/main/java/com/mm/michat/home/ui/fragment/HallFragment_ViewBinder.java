/*
 * Gives ButterKnife the binder for HallFragment: bind wraps target, Finder and source in a
 * HallFragmentBinding and returns it as the fragment's Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HallFragmentBinding;

public final class HallFragment_ViewBinder implements ViewBinder<HallFragment> {
  @Override
  public Unbinder bind(Finder finder, HallFragment target, Object source) {
    return new HallFragmentBinding<>(target, finder, source);
  }
}

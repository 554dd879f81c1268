/*
 * Binds the views of HonorsDetailFragment through ButterKnife by returning a new
 * HonorsDetailFragmentBinding, built from target, finder and source, as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsDetailFragmentBinding;

public final class HonorsDetailFragment_ViewBinder implements ViewBinder<HonorsDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailFragment target, Object source) {
    return new HonorsDetailFragmentBinding<>(target, finder, source);
  }
}

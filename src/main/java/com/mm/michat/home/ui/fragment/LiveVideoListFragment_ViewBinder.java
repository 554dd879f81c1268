/*
 * Binds the views of LiveVideoListFragment through ButterKnife, returning a new
 * LiveVideoListFragmentBinding built from target, finder and source as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveVideoListFragmentBinding;

public final class LiveVideoListFragment_ViewBinder implements ViewBinder<LiveVideoListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveVideoListFragment target, Object source) {
    return new LiveVideoListFragmentBinding<>(target, finder, source);
  }
}

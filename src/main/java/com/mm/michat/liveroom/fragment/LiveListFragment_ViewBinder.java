/*
 * Connects LiveListFragment to ButterKnife: bind builds a LiveListFragmentBinder from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListFragmentBinder;

public final class LiveListFragment_ViewBinder implements ViewBinder<LiveListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment target, Object source) {
    return new LiveListFragmentBinder<>(target, finder, source);
  }
}

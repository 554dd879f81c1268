/*
 * ButterKnife's binding entry for LiveManagerRemoveListFragment: bind wraps the target and source
 * in a RemoveListFragmentBinder, which the fragment keeps as its Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RemoveListFragmentBinder;

public final class LiveManagerRemoveListFragment_ViewBinder implements ViewBinder<LiveManagerRemoveListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveManagerRemoveListFragment target, Object source) {
    return new RemoveListFragmentBinder<>(target, finder, source);
  }
}

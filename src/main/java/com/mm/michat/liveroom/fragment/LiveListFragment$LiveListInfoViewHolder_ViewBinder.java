package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListItemViewBinder;

/**
 * Generated ButterKnife binder for the row holder. It hands binding to
 * LiveListItemViewBinder, which returns that binding as the unbinder.
 */
public final class LiveListFragment$LiveListInfoViewHolder_ViewBinder implements ViewBinder<LiveListFragment.LiveListInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment.LiveListInfoViewHolder target,
      Object source) {
    return new LiveListItemViewBinder<>(target, finder, source);
  }
}

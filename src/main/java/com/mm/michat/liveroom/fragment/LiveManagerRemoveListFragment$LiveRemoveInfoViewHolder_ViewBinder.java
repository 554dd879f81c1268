package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RemoveListItemBinder;

/**
 * Binds the row holder by delegating to RemoveListItemBinder. The fields are also assigned directly
 * in the holder's constructor.
 */
public final class LiveManagerRemoveListFragment$LiveRemoveInfoViewHolder_ViewBinder implements ViewBinder<LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder target,
      Object source) {
    return new RemoveListItemBinder<>(target, finder, source);
  }
}

package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsVideoHolderBinding;

public final class UserTrendsVideoViewHolder2_ViewBinder implements ViewBinder<UserTrendsVideoViewHolder2> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsVideoViewHolder2 target, Object source) {
    return new TrendsVideoHolderBinding<>(target, finder, source);
  }
}

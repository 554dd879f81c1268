/*
 * Butter Knife binder for the trend grid cell holder: bind passes the target, finder and source to
 * TrendsViewHolderUnbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsViewHolderUnbinder;

public final class OtherUserInfoTrendFormiliao$TrendsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoTrendFormiliao.TrendsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoTrendFormiliao.TrendsViewHolder target, Object source) {
    return new TrendsViewHolderUnbinder<>(target, finder, source);
  }
}

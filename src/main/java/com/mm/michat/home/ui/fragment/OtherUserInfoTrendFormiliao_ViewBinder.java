/*
 * Butter Knife binder for the trend fragment: bind passes the target, finder and source to
 * TrendFragmentUnbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendFragmentUnbinder;

public final class OtherUserInfoTrendFormiliao_ViewBinder implements ViewBinder<OtherUserInfoTrendFormiliao> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoTrendFormiliao target, Object source) {
    return new TrendFragmentUnbinder<>(target, finder, source);
  }
}

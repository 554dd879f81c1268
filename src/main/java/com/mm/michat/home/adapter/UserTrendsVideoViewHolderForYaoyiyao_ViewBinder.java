package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsVideoYaoyiyaoHolderBinding;

public final class UserTrendsVideoViewHolderForYaoyiyao_ViewBinder implements ViewBinder<UserTrendsVideoViewHolderForYaoyiyao> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsVideoViewHolderForYaoyiyao target, Object source) {
    return new TrendsVideoYaoyiyaoHolderBinding<>(target, finder, source);
  }
}

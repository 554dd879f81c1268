package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingPageViewHolderBinding;

/**
 * Butter Knife binder for the page row; all binding work happens inside
 * SettingPageViewHolderBinding.
 */
@SuppressWarnings("unchecked")
public final class SystemSettingActivity2$SettingPageViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity2.SettingPageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2.SettingPageViewHolder target,
      Object source) {
    return new SettingPageViewHolderBinding<>(target, finder, source);
  }
}

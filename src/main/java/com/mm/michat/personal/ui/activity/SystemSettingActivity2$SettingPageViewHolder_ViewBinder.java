package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingPageViewHolder2Binding;

/**
 * Butter Knife binder for the page row; all binding work happens inside
 * SettingPageViewHolder2Binding.
 */
@SuppressWarnings("unchecked")
public final class SystemSettingActivity2$SettingPageViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity2.SettingPageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2.SettingPageViewHolder target,
      Object source) {
    return new SettingPageViewHolder2Binding<>(target, finder, source);
  }
}

package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingButtonViewHolder2Binding;

/**
 * Butter Knife binder for the switch row; it only hands the holder to
 * SettingButtonViewHolder2Binding, which does the view lookups.
 */
@SuppressWarnings("unchecked")
public final class SystemSettingActivity2$SettingButtonViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity2.SettingButtonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2.SettingButtonViewHolder target,
      Object source) {
    return new SettingButtonViewHolder2Binding<>(target, finder, source);
  }
}

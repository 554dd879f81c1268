/*
 * Butter Knife binder for SystemSettingActivity2; bind passes target, finder and source to
 * SystemSettingActivity2Binding and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SystemSettingActivity2Binding;

@SuppressWarnings("unchecked")
public final class SystemSettingActivity2_ViewBinder implements ViewBinder<SystemSettingActivity2> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2 target, Object source) {
    return new SystemSettingActivity2Binding<>(target, finder, source);
  }
}

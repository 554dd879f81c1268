/*
 * Butter Knife binder for SystemSettingActivity; bind passes target, finder and source to
 * SystemSettingActivityBinding and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SystemSettingActivityBinding;

@SuppressWarnings("unchecked")
public final class SystemSettingActivity_ViewBinder implements ViewBinder<SystemSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity target, Object source) {
    return new SystemSettingActivityBinding<>(target, finder, source);
  }
}

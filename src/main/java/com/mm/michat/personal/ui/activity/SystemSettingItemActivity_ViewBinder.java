/*
 * Butter Knife view binder for SystemSettingItemActivity: bind passes the activity, the finder and
 * the source to SystemSettingItemActivityBinding and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SystemSettingItemActivityBinding;

public final class SystemSettingItemActivity_ViewBinder
  implements ViewBinder<SystemSettingItemActivity>
{
  public Unbinder bind(Finder finder, SystemSettingItemActivity target, Object source)
  {
    return new SystemSettingItemActivityBinding<>(target, finder, source);
  }
}

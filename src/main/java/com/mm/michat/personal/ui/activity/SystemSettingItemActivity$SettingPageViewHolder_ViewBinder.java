/*
 * Butter Knife view binder for SettingPageViewHolder: bind passes the holder, the view finder and
 * the source object to SettingPageViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingPageViewHolderBinding;

public final class SystemSettingItemActivity$SettingPageViewHolder_ViewBinder
  implements ViewBinder<SystemSettingItemActivity.SettingPageViewHolder>
{
  public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingPageViewHolder target, Object source)
  {
    return new SettingPageViewHolderBinding<>(target, finder, source);
  }
}

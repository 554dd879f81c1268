/*
 * Butter Knife view binder for SettingButtonViewHolder: bind passes the holder, the view finder
 * and the source object to SettingButtonViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingButtonViewHolderBinding;

public final class SystemSettingItemActivity$SettingButtonViewHolder_ViewBinder
  implements ViewBinder<SystemSettingItemActivity.SettingButtonViewHolder>
{
  public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingButtonViewHolder target, Object source)
  {
    return new SettingButtonViewHolderBinding<>(target, finder, source);
  }
}

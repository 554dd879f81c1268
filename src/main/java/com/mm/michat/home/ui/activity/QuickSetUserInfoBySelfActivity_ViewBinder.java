/*
 * Butter Knife view binder for QuickSetUserInfoBySelfActivity that hands target, finder and source
 * to QuickSetUserInfoSimpleBinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.QuickSetUserInfoSimpleBinder;

public final class QuickSetUserInfoBySelfActivity_ViewBinder implements ViewBinder<QuickSetUserInfoBySelfActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickSetUserInfoBySelfActivity target, Object source) {
    return new QuickSetUserInfoSimpleBinder<>(target, finder, source);
  }
}

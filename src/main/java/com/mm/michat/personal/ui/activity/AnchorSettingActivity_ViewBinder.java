/*
 * ButterKnife entry point for AnchorSettingActivity: bind passes the target, finder and source to
 * AnchorSettingActivityUnbinder and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorSettingActivityUnbinder;

public final class AnchorSettingActivity_ViewBinder implements ViewBinder<AnchorSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorSettingActivity target, Object source) {
    return new AnchorSettingActivityUnbinder<>(target, finder, source);
  }
}

/*
 * ButterKnife entry point for BindPhoneStatusActivity: bind passes the target, finder and source
 * to BindPhoneStatusActivityBinding and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneStatusActivityBinding;

public final class BindPhoneStatusActivity_ViewBinder implements ViewBinder<BindPhoneStatusActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneStatusActivity target, Object source) {
    return new BindPhoneStatusActivityBinding<>(target, finder, source);
  }
}

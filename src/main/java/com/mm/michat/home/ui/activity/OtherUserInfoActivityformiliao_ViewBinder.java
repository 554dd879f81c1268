/*
 * Binds OtherUserInfoActivityformiliao for ButterKnife by passing the activity, finder and source
 * to OtherUserInfoFormiliaoBinder and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserInfoFormiliaoBinder;

public final class OtherUserInfoActivityformiliao_ViewBinder implements ViewBinder<OtherUserInfoActivityformiliao> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivityformiliao target, Object source) {
    return new OtherUserInfoFormiliaoBinder<>(target, finder, source);
  }
}

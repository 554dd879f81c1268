/*
 * Binds OtherUserHonorsActivity for ButterKnife by handing the target, finder and source to
 * OtherUserHonorsBinder and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserHonorsBinder;

public final class OtherUserHonorsActivity_ViewBinder implements ViewBinder<OtherUserHonorsActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserHonorsActivity target, Object source) {
    return new OtherUserHonorsBinder<>(target, finder, source);
  }
}

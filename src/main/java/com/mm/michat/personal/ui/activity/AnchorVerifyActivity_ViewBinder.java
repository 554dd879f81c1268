/*
 * ButterKnife entry point for AnchorVerifyActivity: bind passes the target, finder and source to
 * AnchorVerifyActivityBinding and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorVerifyActivityBinding;

public final class AnchorVerifyActivity_ViewBinder implements ViewBinder<AnchorVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorVerifyActivity target, Object source) {
    return new AnchorVerifyActivityBinding<>(target, finder, source);
  }
}

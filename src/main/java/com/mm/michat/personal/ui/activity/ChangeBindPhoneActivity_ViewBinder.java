/*
 * ButterKnife entry point for ChangeBindPhoneActivity: bind passes the target, finder and source
 * to ChangeBindPhoneActivityBinding and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChangeBindPhoneActivityBinding;

public final class ChangeBindPhoneActivity_ViewBinder implements ViewBinder<ChangeBindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangeBindPhoneActivity target, Object source) {
    return new ChangeBindPhoneActivityBinding<>(target, finder, source);
  }
}

/*
 * Two binding sets are created on the same target, and a single Unbinder is returned that releases
 * both.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneActivityBinding;
import unnamed.ChangeBindPhoneActivityBinding;

/**
 * Binds the views of BindPhoneActivity: those of the change-number screen it extends, and its own.
 */
public final class BindPhoneActivity_ViewBinder implements ViewBinder<BindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivity target, Object source) {
    // The inherited views are bound first, then this class's own views.
    final Unbinder inherited = new ChangeBindPhoneActivityBinding<>(target, finder, source);
    final Unbinder own = new BindPhoneActivityBinding<>(target, finder, source);
    return new Unbinder() {
      @Override
      public void unbind() {
        // Releases in the reverse order of binding: own views first, then the inherited ones.
        own.unbind();
        inherited.unbind();
      }
    };
  }
}

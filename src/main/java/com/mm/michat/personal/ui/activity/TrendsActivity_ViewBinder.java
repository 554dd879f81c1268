/*
 * Butter Knife binder for TrendsActivity: bind hands the target, finder and source to
 * TrendsActivityBinding, which it returns as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsActivityBinding;

// Generated code from Butter Knife. Do not modify!
public final class TrendsActivity_ViewBinder implements ViewBinder<TrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendsActivity target, Object source) {
    return new TrendsActivityBinding<>(target, finder, source);
  }
}

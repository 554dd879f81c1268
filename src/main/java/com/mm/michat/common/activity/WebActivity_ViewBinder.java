/*
 * Applies the same binder pattern to WebActivity: bind calls createUnbinder, which wraps the
 * target, finder and source in a new WebActivityBinding.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.WebActivityBinding;

public final class WebActivity_ViewBinder implements ViewBinder<WebActivity> {
  @Override
  public Unbinder bind(Finder finder, WebActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }
  public Unbinder createUnbinder(Finder finder, WebActivity target, Object source) {
    return new WebActivityBinding<>(target, finder, source);
  }
}

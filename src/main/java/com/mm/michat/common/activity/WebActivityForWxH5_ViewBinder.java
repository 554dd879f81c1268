/*
 * Connects WebActivityForWxH5 to ButterKnife: bind delegates to createUnbinder, which returns a
 * WebActivityForWxH5Binding built from the target, finder and source.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.WebActivityForWxH5Binding;

public final class WebActivityForWxH5_ViewBinder implements ViewBinder<WebActivityForWxH5> {
  @Override
  public Unbinder bind(Finder finder, WebActivityForWxH5 target, Object source) {
    return createUnbinder(finder, target, source);
  }
  public Unbinder createUnbinder(Finder finder, WebActivityForWxH5 target,
      Object source) {
    return new WebActivityForWxH5Binding<>(target, finder, source);
  }
}

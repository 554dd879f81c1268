/*
 * ButterKnife view binder for FastActivity2: bind passes target, finder and source to
 * FastActivity2Binding, which is returned as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FastActivity2Binding;

public final class FastActivity2_ViewBinder implements ViewBinder<FastActivity2> {
  @Override
  public Unbinder bind(Finder finder, FastActivity2 target, Object source) {
    return new FastActivity2Binding<>(target, finder, source);
  }
}

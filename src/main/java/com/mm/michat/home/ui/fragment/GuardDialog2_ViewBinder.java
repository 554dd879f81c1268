/*
 * Lets ButterKnife bind a GuardDialog2 by returning a GuardDialog2Binder built from the target,
 * its Finder and the source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardDialog2Binder;

public final class GuardDialog2_ViewBinder implements ViewBinder<GuardDialog2> {
  @Override
  public Unbinder bind(Finder finder, GuardDialog2 target, Object source) {
    return new GuardDialog2Binder<>(target, finder, source);
  }
}

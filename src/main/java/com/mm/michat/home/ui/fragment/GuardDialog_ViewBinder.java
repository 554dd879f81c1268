/*
 * Lets ButterKnife bind a GuardDialog by returning a GuardDialogBinder built from the target, its
 * Finder and the source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardDialogBinder;

public final class GuardDialog_ViewBinder implements ViewBinder<GuardDialog> {
  @Override
  public Unbinder bind(Finder finder, GuardDialog target, Object source) {
    return new GuardDialogBinder<>(target, finder, source);
  }
}

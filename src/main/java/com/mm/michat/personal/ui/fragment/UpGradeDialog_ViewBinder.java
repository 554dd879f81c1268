/*
 * ButterKnife binder for UpGradeDialog: bind passes straight to createUnbinder, which wraps the
 * dialog, finder and source in an UpGradeDialogBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UpGradeDialogBinding;

public final class UpGradeDialog_ViewBinder implements ViewBinder<UpGradeDialog> {
  @Override
  public Unbinder bind(Finder finder, final UpGradeDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

 public Unbinder createUnbinder(Finder finder, UpGradeDialog target,
      Object source) {
     return new UpGradeDialogBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife ViewBinder for CommonHintDialog: each bind call returns a new
 * CommonHintDialogBinding for the target, finder and source, which serves as the Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CommonHintDialogBinding;

public final class CommonHintDialog_ViewBinder implements ViewBinder<CommonHintDialog> {
  @Override
  public Unbinder bind(Finder finder, CommonHintDialog target, Object source) {
    return new CommonHintDialogBinding<>(target, finder, source);
  }
}

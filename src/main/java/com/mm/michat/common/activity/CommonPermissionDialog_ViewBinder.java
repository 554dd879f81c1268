/*
 * Butter Knife ViewBinder for CommonPermissionDialog: each bind call returns a new
 * CommonPermissionDialogBinding for the target, finder and source, acting as the Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CommonPermissionDialogBinding;

public final class CommonPermissionDialog_ViewBinder implements ViewBinder<CommonPermissionDialog> {
  @Override
  public Unbinder bind(Finder finder, CommonPermissionDialog target, Object source) {
    return new CommonPermissionDialogBinding<>(target, finder, source);
  }
}

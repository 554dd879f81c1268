/*
 * Connects DeblockingAccountDialog to ButterKnife: bind passes the target, finder and source to
 * DeblockingAccountDialogBinding, whose Unbinder later releases those view bindings.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DeblockingAccountDialogBinding;

public final class DeblockingAccountDialog_ViewBinder implements ViewBinder<DeblockingAccountDialog> {
  @Override
  public Unbinder bind(Finder finder, DeblockingAccountDialog target, Object source) {
    return new DeblockingAccountDialogBinding<>(target, finder, source);
  }
}

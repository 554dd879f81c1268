/*
 * Butter Knife ViewBinder for LockSelfAccountDialog: bind passes the target, finder and source to
 * a new LockSelfAccountDialogUnbinder and returns it.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LockSelfAccountDialogUnbinder;

public final class LockSelfAccountDialog_ViewBinder implements ViewBinder<LockSelfAccountDialog> {
  @Override
  public Unbinder bind(Finder finder, LockSelfAccountDialog target, Object source) {
    return new LockSelfAccountDialogUnbinder<>(target, finder, source);
  }
}

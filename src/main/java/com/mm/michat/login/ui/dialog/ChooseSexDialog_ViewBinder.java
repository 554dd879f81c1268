/*
 * ButterKnife ViewBinder for ChooseSexDialog that delegates all binding to ChooseSexDialogBinding
 * and returns it as the Unbinder.
 */
package com.mm.michat.login.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseSexDialogBinding;

public final class ChooseSexDialog_ViewBinder implements ViewBinder<ChooseSexDialog> {
  @Override
  public Unbinder bind(Finder finder, ChooseSexDialog target, Object source) {

    return new ChooseSexDialogBinding<>(target, finder, source);
  }
}

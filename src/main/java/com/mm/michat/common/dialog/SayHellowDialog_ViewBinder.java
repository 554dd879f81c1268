/*
 * ButterKnife view binder for SayHellowDialog: bind delegates to bindDialog, which returns a new
 * SayHelloDialogBinding, built from target, finder and source, as the Unbinder.
 */
package com.mm.michat.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SayHelloDialogBinding;

public final class SayHellowDialog_ViewBinder implements ViewBinder<SayHellowDialog> {
  @Override
  public Unbinder bind(Finder finder, SayHellowDialog target, Object source) {
    return bindDialog(finder, target, source);
  }

  public Unbinder bindDialog(Finder finder, final SayHellowDialog target, Object source) {
    return new SayHelloDialogBinding<>(target, finder, source);
  }
}

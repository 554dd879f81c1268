/*
 * ButterKnife view binder for SetUserInfoActivity2: bind passes target, finder and source to
 * SetUserInfoActivity2ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserInfoActivity2ViewBinding;

public final class SetUserInfoActivity2_ViewBinder implements ViewBinder<SetUserInfoActivity2> {
  @Override
  public Unbinder bind(Finder finder, SetUserInfoActivity2 target, Object source) {
    return new SetUserInfoActivity2ViewBinding<>(target, finder, source);
  }
}

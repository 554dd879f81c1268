/*
 * ButterKnife view binder for SetNicknameActivity: bind passes target, finder and source to
 * SetNicknameActivityViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetNicknameActivityViewBinding;

public final class SetNicknameActivity_ViewBinder implements ViewBinder<SetNicknameActivity> {
  @Override
  public Unbinder bind(Finder finder, SetNicknameActivity target, Object source) {
    return new SetNicknameActivityViewBinding<>(target, finder, source);
  }
}

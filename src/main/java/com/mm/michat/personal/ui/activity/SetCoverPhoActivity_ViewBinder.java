/*
 * Connects the activity to ButterKnife. bind passes the target, finder and source to
 * SetCoverPhoActivityBinding, which serves as the returned Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetCoverPhoActivityBinding;

/**
 * Binds the activity's views through SetCoverPhoActivityBinding for ButterKnife.
 */
public final class SetCoverPhoActivity_ViewBinder implements ViewBinder<SetCoverPhoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetCoverPhoActivity target, Object source) {
    return new SetCoverPhoActivityBinding<>(target, finder, source);
  }
}

package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityUnbinder;

/**
 * Binds the activity's views through ActivityUnbinder for ButterKnife.
 */
public final class SetCoverPhoActivity_ViewBinder implements ViewBinder<SetCoverPhoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetCoverPhoActivity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}

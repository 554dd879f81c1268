/*
 * Supplies ButterKnife's binding for SetInterestActivity: bind delegates to createUnbinder, which
 * returns an InterestUnbinder built from the given target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.InterestUnbinder;

public final class SetInterestActivity_ViewBinder implements ViewBinder<SetInterestActivity> {
  @Override
  public Unbinder bind(Finder finder, SetInterestActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SetInterestActivity target, Object source) {
    return new InterestUnbinder<>(target, finder, source);
  }
}

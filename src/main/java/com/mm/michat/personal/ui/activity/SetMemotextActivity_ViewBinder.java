/*
 * Supplies ButterKnife's binding for SetMemotextActivity: bind delegates to createUnbinder, which
 * returns a MemotextUnbinder built from the given target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MemotextUnbinder;

public final class SetMemotextActivity_ViewBinder implements ViewBinder<SetMemotextActivity> {
  @Override
  public Unbinder bind(Finder finder, SetMemotextActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SetMemotextActivity target, Object source) {
    return new MemotextUnbinder<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife's binding for SetCoverVideoActivity: bind delegates to createUnbinder,
 * which returns a CoverVideoUnbinder built from the given target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CoverVideoUnbinder;

public final class SetCoverVideoActivity_ViewBinder implements ViewBinder<SetCoverVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetCoverVideoActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SetCoverVideoActivity target, Object source) {
    return new CoverVideoUnbinder<>(target, finder, source);
  }
}

/*
 * ButterKnife view binder for RankFragment: bind delegates to createUnbinder, which returns a
 * RankFragmentViewBinding built from the target, finder and source as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankFragmentViewBinding;

public final class RankFragment_ViewBinder implements ViewBinder<RankFragment> {
  @Override
  public Unbinder bind(Finder finder, RankFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

    public Unbinder createUnbinder(Finder finder, RankFragment target, Object source) {
        return new RankFragmentViewBinding<>(target, finder, source);
    }
}

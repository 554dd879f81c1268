/*
 * Gives ButterKnife a UserinfoFragmentBinding for the target fragment, built from the given finder
 * and source; that binding is the returned Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserinfoFragmentBinding;

public final class UserinfoFragment_ViewBinder implements ViewBinder<UserinfoFragment> {
  @Override
  public Unbinder bind(Finder finder, UserinfoFragment target, Object source) {
    return new UserinfoFragmentBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for RankContentFragment: bind builds a RankContentFragmentBinding from the
 * finder, target and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankContentFragmentBinding;

// Generated code from Butter Knife. Do not modify!
public final class RankContentFragment_ViewBinder implements ViewBinder<RankContentFragment> {
  @Override
  public Unbinder bind(Finder finder, RankContentFragment target, Object source) {
    return new RankContentFragmentBinding<>(target, finder, source);
  }
}

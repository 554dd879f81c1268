/*
 * Butter Knife binder for FollowerFragment: bind passes target, finder and source to a new
 * FollowerFragmentUnbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowerFragmentUnbinder;

public final class FollowerFragment_ViewBinder implements ViewBinder<FollowerFragment> {
  @Override
  public Unbinder bind(Finder finder, FollowerFragment target, Object source) {
    return new FollowerFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for the photo fragment: bind passes the target, finder and source to
 * PhotoFragmentUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoFragmentUnbinder;

public final class OtherUserInfoPhofoFormiliao_ViewBinder implements ViewBinder<OtherUserInfoPhofoFormiliao> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoPhofoFormiliao target, Object source) {
    return new PhotoFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife ViewBinder for HonorsDetailActivity: bind passes the target, finder and source to a
 * new HonorsDetailActivityUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsDetailActivityUnbinder;

public final class HonorsDetailActivity_ViewBinder implements ViewBinder<HonorsDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailActivity target, Object source) {
    return new HonorsDetailActivityUnbinder<>(target, finder, source);
  }
}

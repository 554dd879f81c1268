/*
 * Butter Knife ViewBinder for MyselfUserInfoActivityformiliao: bind passes the target, finder and
 * source to a new MyselfUserInfoActivityformiliaoUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyselfUserInfoActivityformiliaoUnbinder;

public final class MyselfUserInfoActivityformiliao_ViewBinder implements ViewBinder<MyselfUserInfoActivityformiliao> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivityformiliao target, Object source) {
    return new MyselfUserInfoActivityformiliaoUnbinder<>(target, finder, source);
  }
}

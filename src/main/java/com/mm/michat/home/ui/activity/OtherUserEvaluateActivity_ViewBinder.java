/*
 * Butter Knife ViewBinder for OtherUserEvaluateActivity: bind passes the target, finder and source
 * to a new OtherUserEvaluateActivityUnbinder and returns it.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserEvaluateActivityUnbinder;

public final class OtherUserEvaluateActivity_ViewBinder implements ViewBinder<OtherUserEvaluateActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserEvaluateActivity target, Object source) {
    return new OtherUserEvaluateActivityUnbinder<>(target, finder, source);
  }
}

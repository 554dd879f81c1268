/*
 * ButterKnife entry point for the feedback screen: bind builds a FeedbackActivityBinding from
 * target, finder and source and returns it as its Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FeedbackActivityBinding;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return new FeedbackActivityBinding<>(target, finder, source);
  }
}

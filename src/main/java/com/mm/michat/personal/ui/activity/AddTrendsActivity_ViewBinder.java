/*
 * ButterKnife entry point for AddTrendsActivity: bind passes the target, finder and source to
 * AddTrendsActivityUnbinder and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddTrendsActivityUnbinder;

public final class AddTrendsActivity_ViewBinder implements ViewBinder<AddTrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, AddTrendsActivity target, Object source) {
    return new AddTrendsActivityUnbinder<>(target, finder, source);
  }
}

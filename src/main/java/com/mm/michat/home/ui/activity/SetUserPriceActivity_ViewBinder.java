/*
 * Butter Knife view binder that supplies SetUserPriceActivity's unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserPriceActivityUnbinder;

public final class SetUserPriceActivity_ViewBinder implements ViewBinder<SetUserPriceActivity> {
  @Override public Unbinder bind(Finder finder, SetUserPriceActivity target, Object source) {
    // Hands the target, finder and source to a new SetUserPriceActivityUnbinder and returns it.
    return new SetUserPriceActivityUnbinder<>(target, finder, source);
  }
}

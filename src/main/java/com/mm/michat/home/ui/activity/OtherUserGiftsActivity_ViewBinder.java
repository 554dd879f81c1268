/*
 * ButterKnife view binder for OtherUserGiftsActivity: bind passes straight to createUnbinder,
 * which builds an OtherUserGiftsActivityUnbinder from the target, the finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserGiftsActivityUnbinder;

public final class OtherUserGiftsActivity_ViewBinder implements ViewBinder<OtherUserGiftsActivity> {
  @Override
  public Unbinder bind(Finder finder, final OtherUserGiftsActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final OtherUserGiftsActivity target, Object source) {
    return new OtherUserGiftsActivityUnbinder<>(target, finder, source);
  }
}

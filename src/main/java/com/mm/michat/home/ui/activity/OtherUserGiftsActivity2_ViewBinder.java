/*
 * ButterKnife view binder for OtherUserGiftsActivity2: bind passes straight to createUnbinder,
 * which builds an OtherUserGiftsActivity2Unbinder from the target, the finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserGiftsActivity2Unbinder;

public final class OtherUserGiftsActivity2_ViewBinder implements ViewBinder<OtherUserGiftsActivity2> {
  @Override
  public Unbinder bind(Finder finder, final OtherUserGiftsActivity2 target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final OtherUserGiftsActivity2 target, Object source) {
    return new OtherUserGiftsActivity2Unbinder<>(target, finder, source);
  }
}

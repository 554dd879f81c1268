/*
 * ButterKnife view binder for OtherUserGiftsActivity.OtherGiftsViewHolder: bind passes straight to
 * createUnbinder, which builds an OtherGiftsViewHolderUnbinder from the target holder, the finder
 * and the source object.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherGiftsViewHolderUnbinder;

public final class OtherUserGiftsActivity$OtherGiftsViewHolder_ViewBinder implements ViewBinder<OtherUserGiftsActivity.OtherGiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final OtherUserGiftsActivity.OtherGiftsViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final OtherUserGiftsActivity.OtherGiftsViewHolder target,
      Object source) {
    return new OtherGiftsViewHolderUnbinder<>(target, finder, source);
  }
}

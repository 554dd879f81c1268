/*
 * ButterKnife view binder for OtherUserHonorsActivity.OtherHonorsViewHolder: bind passes straight
 * to createUnbinder, which builds an OtherHonorsViewHolderUnbinder from the target holder, the
 * finder and the source object.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherHonorsViewHolderUnbinder;

public final class OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinder implements ViewBinder<OtherUserHonorsActivity.OtherHonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final OtherUserHonorsActivity.OtherHonorsViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final OtherUserHonorsActivity.OtherHonorsViewHolder target,
      Object source) {
    return new OtherHonorsViewHolderUnbinder<>(target, finder, source);
  }
}

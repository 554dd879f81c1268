/*
 * Butter Knife view binder for the profile screen's gift cells. bind casts the untyped target to
 * GiftsViewHolder and passes it, with the finder and source, to createUnbinder, which returns a
 * new GiftsViewHolderBinding as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftsViewHolderBinding;

public final class MyselfUserInfoActivityformiliao$GiftsViewHolder_ViewBinder
        implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MyselfUserInfoActivityformiliao.GiftsViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyselfUserInfoActivityformiliao.GiftsViewHolder target,
                                 Object source) {
    return new GiftsViewHolderBinding<>(target, finder, source);
  }
}

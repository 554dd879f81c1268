/*
 * Butter Knife view binder for the profile screen's trend cells. bind casts the untyped target to
 * TrendsViewHolder and passes it, with the finder and source, to createUnbinder, which returns a
 * new TrendsViewHolderBinding as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsViewHolderBinding;

public final class MyselfUserInfoActivityformiliao$TrendsViewHolder_ViewBinder
        implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MyselfUserInfoActivityformiliao.TrendsViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyselfUserInfoActivityformiliao.TrendsViewHolder target,
                                 Object source) {
    return new TrendsViewHolderBinding<>(target, finder, source);
  }
}

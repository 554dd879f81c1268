/*
 * Butter Knife view binder for the profile screen's honor cells. bind casts the untyped target to
 * HonorsViewHolder and passes it, with the finder and source, to createUnbinder, which returns a
 * new HonorsViewHolderBinding as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderBinding;

public final class MyselfUserInfoActivityformiliao$HonorsViewHolder_ViewBinder
        implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MyselfUserInfoActivityformiliao.HonorsViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyselfUserInfoActivityformiliao.HonorsViewHolder target,
                                 Object source) {
    return new HonorsViewHolderBinding<>(target, finder, source);
  }
}

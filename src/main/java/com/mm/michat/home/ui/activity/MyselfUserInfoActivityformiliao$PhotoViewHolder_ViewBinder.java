/*
 * Butter Knife view binder for the profile screen's photo cells. bind casts the untyped target to
 * PhotoViewHolder and passes it, with the finder and source, to createUnbinder, which returns a
 * new PhotoViewHolderBinding as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoViewHolderBinding;

public final class MyselfUserInfoActivityformiliao$PhotoViewHolder_ViewBinder
        implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MyselfUserInfoActivityformiliao.PhotoViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyselfUserInfoActivityformiliao.PhotoViewHolder target,
                                 Object source) {
    return new PhotoViewHolderBinding<>(target, finder, source);
  }
}

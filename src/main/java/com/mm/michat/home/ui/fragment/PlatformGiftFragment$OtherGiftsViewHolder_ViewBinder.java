/*
 * Butter Knife binder for the gift view holder: bind creates an OtherGiftsViewHolderBinding from
 * the finder, target and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherGiftsViewHolderBinding;

// Generated code from Butter Knife. Do not modify!
public final class PlatformGiftFragment$OtherGiftsViewHolder_ViewBinder implements ViewBinder<PlatformGiftFragment.OtherGiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlatformGiftFragment.OtherGiftsViewHolder target, Object source) {
    return new OtherGiftsViewHolderBinding<>(target, finder, source);
  }
}

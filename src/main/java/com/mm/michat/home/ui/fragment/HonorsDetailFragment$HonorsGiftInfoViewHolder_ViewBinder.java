/*
 * Binds the views of HonorsDetailFragment.HonorsGiftInfoViewHolder through ButterKnife: bind hands
 * the target, finder and source to a new HonorsGiftInfoViewHolderBinding and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsGiftInfoViewHolderBinding;

public final class HonorsDetailFragment$HonorsGiftInfoViewHolder_ViewBinder
    implements ViewBinder<HonorsDetailFragment.HonorsGiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailFragment.HonorsGiftInfoViewHolder target, Object source) {
    return new HonorsGiftInfoViewHolderBinding<>(target, finder, source);
  }
}

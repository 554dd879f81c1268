/*
 * ButterKnife ViewBinder for the item holder of the special gift tab, the holder that also shows
 * two avatars. Its bind method builds a SpecialGiftHolderViewBinding from the target, finder and
 * source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SpecialGiftHolderViewBinding;

public final class GiftShopActivity$SpecicalGiftGridFragment$GiftInfoViewHolder_ViewBinder implements ViewBinder<GiftShopActivity.SpecicalGiftGridFragment.GiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity.SpecicalGiftGridFragment.GiftInfoViewHolder target,
      Object source) {
    return new SpecialGiftHolderViewBinding<>(target, finder, source);
  }
}

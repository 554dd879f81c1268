/*
 * ButterKnife ViewBinder for the two-column special gift fragment. Its bind method hands the
 * target, finder and source to SpecialGiftFragmentViewBinding and returns the result as the
 * Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SpecialGiftFragmentViewBinding;

public final class GiftShopActivity$SpecicalGiftGridFragment_ViewBinder implements ViewBinder<GiftShopActivity.SpecicalGiftGridFragment> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity.SpecicalGiftGridFragment target,
      Object source) {
    return new SpecialGiftFragmentViewBinding<>(target, finder, source);
  }
}

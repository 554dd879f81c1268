/*
 * ButterKnife ViewBinder for the four-column gift tab fragment. Its bind method builds a
 * GiftGridFragmentViewBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftGridFragmentViewBinding;

public final class GiftShopActivity$GiftGridFragment_ViewBinder implements ViewBinder<GiftShopActivity.GiftGridFragment> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity.GiftGridFragment target, Object source) {
    return new GiftGridFragmentViewBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife ViewBinder for the plain gift grid's item holder. Its bind method passes the target,
 * finder and source to GiftGridHolderViewBinding and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftGridHolderViewBinding;

public final class GiftShopActivity$GiftGridFragment$GiftInfoViewHolder_ViewBinder implements ViewBinder<GiftShopActivity.GiftGridFragment.GiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity.GiftGridFragment.GiftInfoViewHolder target,
      Object source) {
    return new GiftGridHolderViewBinding<>(target, finder, source);
  }
}

/*
 * Binds views for SetUserPriceFragment's PriceInfoViewHolder. It builds a
 * PriceInfoViewHolderUnbinder from the target, finder and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PriceInfoViewHolderUnbinder;

public final class SetUserPriceFragment$PriceInfoViewHolder_ViewBinder implements ViewBinder<SetUserPriceFragment.PriceInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SetUserPriceFragment.PriceInfoViewHolder target, Object source) {
    return new PriceInfoViewHolderUnbinder<>(target, finder, source);
  }
}

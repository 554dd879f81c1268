/*
 * ButterKnife view binder for PayMoneyActivity.ProductsViewHolder: bind passes the holder, finder
 * and source to ProductsViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProductsViewHolderBinding;

public final class PayMoneyActivity$ProductsViewHolder_ViewBinder implements ViewBinder<PayMoneyActivity.ProductsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PayMoneyActivity.ProductsViewHolder target, Object source) {
    return new ProductsViewHolderBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife binder for VipActivity.VipProductsViewHolder: bind wraps the target, finder and
 * source in a VipProductsViewHolderBinding and returns it as the Unbinder for that holder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipProductsViewHolderBinding;

public final class VipActivity$VipProductsViewHolder_ViewBinder implements ViewBinder<VipActivity.VipProductsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipActivity.VipProductsViewHolder target, Object source) {
    return new VipProductsViewHolderBinding<>(target, finder, source);
  }
}

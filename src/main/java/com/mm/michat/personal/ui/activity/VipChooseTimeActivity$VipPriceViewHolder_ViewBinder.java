/*
 * ButterKnife binder for VipChooseTimeActivity.VipPriceViewHolder: bind wraps the target, finder
 * and source in a VipPriceViewHolderBinding and returns it as the Unbinder for that row.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipPriceViewHolderBinding;

public final class VipChooseTimeActivity$VipPriceViewHolder_ViewBinder implements ViewBinder<VipChooseTimeActivity.VipPriceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipChooseTimeActivity.VipPriceViewHolder target,
      Object source) {
    return new VipPriceViewHolderBinding<>(target, finder, source);
  }
}

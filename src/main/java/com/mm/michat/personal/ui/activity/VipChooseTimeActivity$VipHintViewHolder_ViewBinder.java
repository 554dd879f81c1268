/*
 * ButterKnife binder for VipChooseTimeActivity.VipHintViewHolder: bind wraps the target, finder
 * and source in a VipHintViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipHintViewHolderBinding;

public final class VipChooseTimeActivity$VipHintViewHolder_ViewBinder implements ViewBinder<VipChooseTimeActivity.VipHintViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipChooseTimeActivity.VipHintViewHolder target, Object source) {
    return new VipHintViewHolderBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife entry point for the blacklist row holder: bind passes the holder, finder and source
 * to a new DenialIntoViewHolderBinding and returns that object as the holder's Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DenialIntoViewHolderBinding;

public final class DenialListActivity$DenialIntoViewHolder_ViewBinder implements ViewBinder<DenialListActivity.DenialIntoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DenialListActivity.DenialIntoViewHolder target, Object source) {
    return new DenialIntoViewHolderBinding<>(target, finder, source);
  }
}

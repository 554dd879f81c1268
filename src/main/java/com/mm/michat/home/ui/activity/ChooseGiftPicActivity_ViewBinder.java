/*
 * Connects ChooseGiftPicActivity to ButterKnife: bind passes the target, finder and source to
 * ChooseGiftPicActivityBinding, whose Unbinder later releases those view bindings.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseGiftPicActivityBinding;

public final class ChooseGiftPicActivity_ViewBinder implements ViewBinder<ChooseGiftPicActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseGiftPicActivity target, Object source) {
    return new ChooseGiftPicActivityBinding<>(target, finder, source);
  }
}

/*
 * Hands the binding of GiftFragment to GiftFragmentUnbinder, passing the target, finder and
 * source; the object returned is what the fragment unbinds later.
 */
package com.mm.michat.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftFragmentUnbinder;

public final class GiftFragment_ViewBinder implements ViewBinder<GiftFragment> {
  @Override
  public Unbinder bind(Finder finder, GiftFragment target, Object source) {
    return new GiftFragmentUnbinder<>(target, finder, source);
  }
}

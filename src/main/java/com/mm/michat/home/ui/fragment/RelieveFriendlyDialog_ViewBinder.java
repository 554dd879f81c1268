/*
 * Lets ButterKnife bind the dialog's views by handing the target, finder and source to a
 * DialogViewBinding, which it returns as the unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogViewBinding;

public final class RelieveFriendlyDialog_ViewBinder implements ViewBinder<RelieveFriendlyDialog> {
  @Override
  public Unbinder bind(Finder finder, RelieveFriendlyDialog target, Object source) {
    return new DialogViewBinding<>(target, finder, source);
  }
}

/*
 * Hooks QuickReplyDialog into Butter Knife by handing target, finder and source to
 * QuickReplyBinder, returned as the Unbinder.
 */
package com.mm.michat.chat.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.QuickReplyBinder;

public final class QuickReplyDialog_ViewBinder implements ViewBinder<QuickReplyDialog> {
  @Override
  public Unbinder bind(Finder finder, QuickReplyDialog target, Object source) {
    return new QuickReplyBinder<>(target, finder, source);
  }
}

/*
 * Each bind call constructs a new MiChatActivityBinding from the finder, the target activity and
 * the view source, and returns it as the Unbinder.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MiChatActivityBinding;

/**
 * Links ButterKnife binding of MiChatActivity to MiChatActivityBinding.
 */
public final class MiChatActivity_ViewBinder implements ViewBinder<MiChatActivity> {
  @Override
  public Unbinder bind(Finder finder, MiChatActivity target, Object source) {
    return new MiChatActivityBinding<>(target, finder, source);
  }
}

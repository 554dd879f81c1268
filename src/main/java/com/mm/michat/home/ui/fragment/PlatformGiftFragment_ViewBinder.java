/*
 * Butter Knife binder for PlatformGiftFragment: bind builds a PlatformGiftFragmentBinding from the
 * finder, target and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlatformGiftFragmentBinding;

// Generated code from Butter Knife. Do not modify!
public final class PlatformGiftFragment_ViewBinder implements ViewBinder<PlatformGiftFragment> {
  @Override
  public Unbinder bind(Finder finder, PlatformGiftFragment target, Object source) {
    return new PlatformGiftFragmentBinding<>(target, finder, source);
  }
}

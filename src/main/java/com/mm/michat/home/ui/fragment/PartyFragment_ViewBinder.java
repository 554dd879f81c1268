package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PartyFragmentUnbinder;

/**
 * Butter Knife binder for PartyFragment: bind passes the target, finder and source to
 * PartyFragmentUnbinder and returns it.
 */
public final class PartyFragment_ViewBinder implements ViewBinder<PartyFragment> {
  @Override
  public Unbinder bind(Finder finder, PartyFragment target, Object source) {
    return new PartyFragmentUnbinder<>(target, finder, source);
  }
}

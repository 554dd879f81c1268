/*
 * ButterKnife calls bind with the fragment and its view source. The returned binder becomes the
 * Unbinder that LiveSimpleFragment keeps and releases in onDestroyView.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveSimpleFragmentBinder;

/**
 * Connects LiveSimpleFragment's bindings, including the exit click, through
 * LiveSimpleFragmentBinder.
 */
public final class LiveSimpleFragment_ViewBinder implements ViewBinder<LiveSimpleFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveSimpleFragment target, Object source) {
    return new LiveSimpleFragmentBinder<>(target, finder, source);
  }
}

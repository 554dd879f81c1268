/*
 * Butter Knife view binder that casts the target to VideoHeadPreviewActivity and returns a new
 * VideoHeadPreviewActivityBinding, built from the target, finder and source, as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoHeadPreviewActivityBinding;

public final class VideoHeadPreviewActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (VideoHeadPreviewActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, VideoHeadPreviewActivity target,
      Object source) {
    return new VideoHeadPreviewActivityBinding<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife's binder for VideoHeadRecordActivity by passing target, finder and source
 * to VideoHeadRecordBinding, returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoHeadRecordBinding;

public final class VideoHeadRecordActivity_ViewBinder implements ViewBinder<VideoHeadRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoHeadRecordActivity target, Object source) {
    return new VideoHeadRecordBinding<>(target, finder, source);
  }
}

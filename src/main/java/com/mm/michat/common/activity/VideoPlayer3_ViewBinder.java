/*
 * ButterKnife view binder for VideoPlayer3 that hands each bind call to a VideoPlayer3Binding
 * built from the target, finder and source.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoPlayer3Binding;

public final class VideoPlayer3_ViewBinder implements ViewBinder<VideoPlayer3> {
  @Override
  public Unbinder bind(Finder finder, VideoPlayer3 target, Object source) {
    return new VideoPlayer3Binding<>(target, finder, source);
  }
}

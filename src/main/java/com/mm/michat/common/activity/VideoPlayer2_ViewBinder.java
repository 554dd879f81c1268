/*
 * ButterKnife view binder for VideoPlayer2 that hands each bind call to a VideoPlayer2Binding
 * built from the target, finder and source.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoPlayer2Binding;

public final class VideoPlayer2_ViewBinder implements ViewBinder<VideoPlayer2> {
  @Override
  public Unbinder bind(Finder finder, VideoPlayer2 target, Object source) {
    return new VideoPlayer2Binding<>(target, finder, source);
  }
}

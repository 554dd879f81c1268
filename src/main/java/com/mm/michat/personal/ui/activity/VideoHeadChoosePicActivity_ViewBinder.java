/*
 * Butter Knife binder for VideoHeadChoosePicActivity: bind passes the target, finder and source to
 * VideoHeadChoosePicActivityBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoHeadChoosePicActivityBinding;

// Generated code from Butter Knife. Do not modify!
public final class VideoHeadChoosePicActivity_ViewBinder implements ViewBinder<VideoHeadChoosePicActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoHeadChoosePicActivity target, Object source) {
    return new VideoHeadChoosePicActivityBinding<>(target, finder, source);
  }
}

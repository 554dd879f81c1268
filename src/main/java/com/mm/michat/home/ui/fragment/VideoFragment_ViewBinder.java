/*
 * Gives ButterKnife a ViewBinder for VideoFragment whose bind call delegates to bindFragment,
 * which builds a VideoFragmentBinding over the target, finder and source and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoFragmentBinding;

public final class VideoFragment_ViewBinder implements ViewBinder<VideoFragment>{
    @Override
    public Unbinder bind(Finder finder,
                         VideoFragment target,
                         Object source) {
        return this.bindFragment(finder,target,source);
    }

    public Unbinder bindFragment(Finder finder,
                         VideoFragment target,
                         Object source){
        return new VideoFragmentBinding<>(target, finder, source);
    }
}

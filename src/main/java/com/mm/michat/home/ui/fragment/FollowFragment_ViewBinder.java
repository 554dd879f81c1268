/*
 * Butter Knife view binder for FollowFragment: bind casts the generic target and passes it to
 * bindFragment, which returns a FollowFragmentViewBinding created from that fragment, finder and
 * source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowFragmentViewBinding;

public final class FollowFragment_ViewBinder implements ViewBinder
{
    @Override
    public Unbinder bind( Finder finder, Object target,  Object source)
    {
        return bindFragment(finder, (FollowFragment) target, source);
    }

    public Unbinder bindFragment( Finder finder, FollowFragment target,  Object source)
    {
        return new FollowFragmentViewBinding<>(target, finder, source);
    }
}

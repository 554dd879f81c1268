/*
 * Butter Knife view binder for FollowFragment.FriendInfoViewHolder: bind casts the untyped target
 * to the holder and passes it to bindHolder, which returns a new FriendInfoViewHolderViewBinding
 * built from that target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderViewBinding;

public final class FollowFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder
{
    @Override
    public Unbinder bind( Finder finder, Object target,  Object source)
    {
        return bindHolder(finder, (FollowFragment.FriendInfoViewHolder) target, source);
    }

    public Unbinder bindHolder( Finder finder, FollowFragment.FriendInfoViewHolder target,  Object source)
    {
        return new FriendInfoViewHolderViewBinding<>(target, finder, source);
    }
}

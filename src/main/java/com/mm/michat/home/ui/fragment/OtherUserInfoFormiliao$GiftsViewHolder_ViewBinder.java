/*
 * Implements ButterKnife's ViewBinder for the gift row holder, handing the holder, the finder and
 * the source to FormiliaoGiftsViewHolderBinding and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FormiliaoGiftsViewHolderBinding;

public final class OtherUserInfoFormiliao$GiftsViewHolder_ViewBinder
  implements ViewBinder<OtherUserInfoFormiliao.GiftsViewHolder>
{
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao.GiftsViewHolder giftsViewHolder, Object source)
  {
    return new FormiliaoGiftsViewHolderBinding<>(giftsViewHolder, finder, source);
  }
}

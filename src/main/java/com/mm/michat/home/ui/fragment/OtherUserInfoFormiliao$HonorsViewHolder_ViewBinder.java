/*
 * Implements ButterKnife's ViewBinder for the honour row holder, handing the holder, the finder
 * and the source to FormiliaoHonorsViewHolderBinding and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FormiliaoHonorsViewHolderBinding;

public final class OtherUserInfoFormiliao$HonorsViewHolder_ViewBinder
  implements ViewBinder<OtherUserInfoFormiliao.HonorsViewHolder>
{
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao.HonorsViewHolder honorsViewHolder, Object source)
  {
    return new FormiliaoHonorsViewHolderBinding<>(honorsViewHolder, finder, source);
  }
}

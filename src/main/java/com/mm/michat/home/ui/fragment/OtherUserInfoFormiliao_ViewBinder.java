/*
 * Implements ButterKnife's ViewBinder for the profile fragment, handing it, the finder and the
 * source to OtherUserInfoFormiliaoBinding and returning that as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserInfoFormiliaoBinding;

public final class OtherUserInfoFormiliao_ViewBinder
  implements ViewBinder<OtherUserInfoFormiliao>
{
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao otherUserInfoFormiliao, Object source)
  {
    return new OtherUserInfoFormiliaoBinding<>(otherUserInfoFormiliao, finder, source);
  }
}

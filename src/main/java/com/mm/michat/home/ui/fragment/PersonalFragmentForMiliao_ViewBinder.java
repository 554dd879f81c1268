/*
 * ButterKnife binds a PersonalFragmentForMiliao here by creating a
 * PersonalFragmentForMiliaoBinding over the target, finder and source and returning it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragmentForMiliaoBinding;

public final class PersonalFragmentForMiliao_ViewBinder implements ViewBinder<PersonalFragmentForMiliao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForMiliao target, Object source) {
    return new PersonalFragmentForMiliaoBinding<>(target, finder, source);
  }
}

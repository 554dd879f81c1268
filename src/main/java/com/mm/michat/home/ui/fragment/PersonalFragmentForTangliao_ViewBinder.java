/*
 * ButterKnife binds a PersonalFragmentForTangliao here by creating a
 * PersonalFragmentForTangliaoBinding over the target, finder and source and returning it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragmentForTangliaoBinding;

public final class PersonalFragmentForTangliao_ViewBinder implements ViewBinder<PersonalFragmentForTangliao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForTangliao target, Object source) {
    return new PersonalFragmentForTangliaoBinding<>(target, finder, source);
  }
}

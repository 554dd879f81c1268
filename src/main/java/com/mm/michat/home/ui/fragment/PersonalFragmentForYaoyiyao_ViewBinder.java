/*
 * ButterKnife binds a PersonalFragmentForYaoyiyao here by creating a
 * PersonalFragmentForYaoyiyaoBinding over the target, finder and source and returning it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragmentForYaoyiyaoBinding;

public final class PersonalFragmentForYaoyiyao_ViewBinder implements ViewBinder<PersonalFragmentForYaoyiyao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForYaoyiyao target, Object source) {
    return new PersonalFragmentForYaoyiyaoBinding<>(target, finder, source);
  }
}

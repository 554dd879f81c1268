/*
 * ButterKnife binds a PersonalFragment2 here by creating a PersonalFragment2Binding over the
 * target, finder and source and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragment2Binding;

public final class PersonalFragment2_ViewBinder implements ViewBinder<PersonalFragment2> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment2 target, Object source) {
    return new PersonalFragment2Binding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife the binder for HallFragmentForYaoyiyao: bind wraps the target, the Finder and
 * the source in a HallYaoyiyaoFragmentBinding and returns it as the Unbinder the fragment keeps.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HallYaoyiyaoFragmentBinding;

public final class HallFragmentForYaoyiyao_ViewBinder implements ViewBinder<HallFragmentForYaoyiyao> {
  @Override
  public Unbinder bind(Finder finder, HallFragmentForYaoyiyao target, Object source) {
    return new HallYaoyiyaoFragmentBinding<>(target, finder, source);
  }
}

/*
 * Binds the activity's annotated views for ButterKnife by handing the target, finder and source to
 * SeSelfMemosoundActivityBinding, which it returns as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SeSelfMemosoundActivityBinding;

public final class SeSelfMemosoundActivity_ViewBinder
  implements ViewBinder<SeSelfMemosoundActivity>
{
  @Override
  public Unbinder bind(Finder finder, SeSelfMemosoundActivity target, Object source)
  {
    return createUnbinder(finder, target, source);
  }
  
  public Unbinder createUnbinder(Finder finder, SeSelfMemosoundActivity target, Object source)
  {
    return new SeSelfMemosoundActivityBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife ViewBinder for UserRankViewHolder: bind casts the target to that holder and
 * delegates to createUnbinder, which builds a RankUnbinder from the target, finder and source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankUnbinder;

public final class UserRankViewHolder_ViewBinder
  implements ViewBinder
{
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (UserRankViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, UserRankViewHolder target, Object source) {
    return new RankUnbinder<>(target, finder, source);
  }
}

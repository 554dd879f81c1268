/*
 * ButterKnife ViewBinder for UserLoveRankViewHolder: bind casts the target to that holder and
 * delegates to createUnbinder, which returns a LoveRankUnbinder built from the target, finder and
 * source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LoveRankUnbinder;

public final class UserLoveRankViewHolder_ViewBinder
  implements ViewBinder
{
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (UserLoveRankViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, UserLoveRankViewHolder target, Object source) {
    return new LoveRankUnbinder<>(target, finder, source);
  }
}

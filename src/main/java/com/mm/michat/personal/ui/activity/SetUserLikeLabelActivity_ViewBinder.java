/*
 * Casts the generic target to SetUserLikeLabelActivity and passes it, the finder and the source to
 * SetUserLikeLabelActivity_Unbinder, which does the binding; a target of another type fails the
 * cast with ClassCastException.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserLikeLabelActivity_Unbinder;

public final class SetUserLikeLabelActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (SetUserLikeLabelActivity) target, source);
    }

    public Unbinder createUnbinder(
            Finder finder, SetUserLikeLabelActivity target, Object source) {
        return new SetUserLikeLabelActivity_Unbinder<>(target, finder, source);
    }
}

/*
 * Casts the generic target to SetUserLikeLabelActivity2 and hands it, the finder and the source to
 * SetUserLikeLabelActivity2_Unbinder, which performs the binding; any other target type makes the
 * cast throw ClassCastException.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserLikeLabelActivity2_Unbinder;

public final class SetUserLikeLabelActivity2_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (SetUserLikeLabelActivity2) target, source);
    }

    public Unbinder createUnbinder(
            Finder finder, SetUserLikeLabelActivity2 target, Object source) {
        return new SetUserLikeLabelActivity2_Unbinder<>(target, finder, source);
    }
}

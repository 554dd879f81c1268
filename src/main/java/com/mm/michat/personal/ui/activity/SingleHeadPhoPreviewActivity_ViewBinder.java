/*
 * Casts the generic target to SingleHeadPhoPreviewActivity and passes it, the finder and the
 * source to SingleHeadPhoPreviewActivity_Unbinder, which does the binding; a mismatched target
 * type throws ClassCastException at the cast.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SingleHeadPhoPreviewActivity_Unbinder;

public final class SingleHeadPhoPreviewActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (SingleHeadPhoPreviewActivity) target, source);
    }

    public Unbinder createUnbinder(
            Finder finder, SingleHeadPhoPreviewActivity target, Object source) {
        return new SingleHeadPhoPreviewActivity_Unbinder<>(target, finder, source);
    }
}

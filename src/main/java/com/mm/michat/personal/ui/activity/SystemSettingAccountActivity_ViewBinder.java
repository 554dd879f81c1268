/*
 * Casts the generic target to SystemSettingAccountActivity and passes it, the finder and the
 * source to SystemSettingAccountActivity_Unbinder, which does the binding; a target of any other
 * type throws ClassCastException at the cast.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SystemSettingAccountActivity_Unbinder;

public final class SystemSettingAccountActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (SystemSettingAccountActivity) target, source);
    }

    public Unbinder createUnbinder(
            Finder finder, SystemSettingAccountActivity target, Object source) {
        return new SystemSettingAccountActivity_Unbinder<>(target, finder, source);
    }
}

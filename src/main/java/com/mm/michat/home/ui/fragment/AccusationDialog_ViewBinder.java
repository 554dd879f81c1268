/*
 * Gives ButterKnife the binder for AccusationDialog: each bind call returns a new
 * AccusationDialogBinding built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AccusationDialogBinding;

public final class AccusationDialog_ViewBinder implements ViewBinder<AccusationDialog> {
    @Override 
    public Unbinder bind(Finder finder, AccusationDialog target, Object source) {
        return new AccusationDialogBinding<>(target, finder, source);
    }

}

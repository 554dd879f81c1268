/*
 * ButterKnife entry point for QqEmoticonsKeyBoard and its subclasses: bind forwards to
 * createBinding, which returns an EmoticonKeyBoardBinder built from the target, finder and source
 * as the Unbinder.
 */
package com.mm.michat.chat.ui.emoticons;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.EmoticonKeyBoardBinder;

public final class QqEmoticonsKeyBoard_ViewBinder<T extends QqEmoticonsKeyBoard>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(Finder finder, T target, Object source) {
        return new EmoticonKeyBoardBinder<>(target, finder, source);
    }
}

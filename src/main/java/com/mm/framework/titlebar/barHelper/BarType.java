/*
 * Five item kinds, with ordinals zero to four in the declared order.
 */
package com.mm.framework.titlebar.barHelper;

/**
 * Kind of view a title bar item is built as.
 */
public enum BarType {
    TTextView, TBackText, TImageView, TCustomView, TMainSubText
}

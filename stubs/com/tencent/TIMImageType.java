package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMImageType (the IM SDK isn't served; see TIMManager): the sizes an image element
 * lists.
 */
public enum TIMImageType {
    Original,
    Thumb,
    Large
}

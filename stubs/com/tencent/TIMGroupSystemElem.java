package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMGroupSystemElem (the IM SDK isn't served; see TIMManager): a group system
 * notice. The stand-in carries one-to-one messages only, so it makes none.
 */
public class TIMGroupSystemElem extends TIMElem {

    @Override
    public TIMElemType getType() {
        // Only the type is given; the real element's group id and subtype getters are absent.
        return TIMElemType.GroupSystem;
    }
}

package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMGroupPendencyItem (the IM SDK isn't served; see TIMManager): one group request.
 * The app reads these but asks the IM for none, so the stand-in makes none.
 */
public class TIMGroupPendencyItem {

    private TIMGroupPendencyHandledStatus handledStatus = TIMGroupPendencyHandledStatus.NOT_HANDLED;

    public TIMGroupPendencyHandledStatus getHandledStatus() {
        return handledStatus;
    }
}

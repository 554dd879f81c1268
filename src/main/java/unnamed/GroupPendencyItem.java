/*
 * Wraps a group pending-request item and keeps its handled status in a separate field.
 */
package unnamed;

import com.tencent.TIMGroupPendencyHandledStatus;
import com.tencent.TIMGroupPendencyItem;

/**
 * 与群组有关的通知数据
 */
public class GroupPendencyItem {

    /**
     * Read from the item once, in the constructor. setHandledStatus changes only this copy, and
     * setPendencyItem does not refresh it, so the two can differ after either setter is called.
     */
    private TIMGroupPendencyHandledStatus handledStatus;
    private TIMGroupPendencyItem pendencyItem;

    public GroupPendencyItem(TIMGroupPendencyItem pendencyItem) {
        this.pendencyItem = pendencyItem;
        handledStatus = pendencyItem.getHandledStatus();
    }

    public TIMGroupPendencyHandledStatus getHandledStatus() {
        return handledStatus;
    }

    public void setHandledStatus(TIMGroupPendencyHandledStatus handledStatus) {
        this.handledStatus = handledStatus;
    }

    public TIMGroupPendencyItem getPendencyItem() {
        return pendencyItem;
    }

    public void setPendencyItem(TIMGroupPendencyItem pendencyItem) {
        this.pendencyItem = pendencyItem;
    }
}

/*
 * Event carrying one SendGiftBean reference, given at construction and returned by getGift.
 */
package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

public class RefreshInfoEvent {
    SendGiftBean gift;

    public RefreshInfoEvent(SendGiftBean gift) {
        this.gift = gift;
    }

    public SendGiftBean getGift() {
        return gift;
    }
}

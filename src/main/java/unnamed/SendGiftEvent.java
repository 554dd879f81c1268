package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * A gift has been sent from the gift count dialog; carries the server's answer (balance after it).
 */
public class SendGiftEvent {

    public SendGiftBean sendGiftBean;

    public SendGiftEvent(SendGiftBean sendGiftBean) {
        this.sendGiftBean = sendGiftBean;
    }
}

/*
 * Custom message rows reuse the text message row unchanged; this class adds nothing except passing
 * the row view and the sent-by-me flag up to it.
 */
package unnamed;

import android.view.View;

/**
 * Row of a custom message (gift, location, card, small game, photo request...): shown as a text
 * bubble with the message's summary; a tap goes to the message click listener.
 */
public class CustomBase<MESSAGE extends ChatMessageBean> extends TextMessageViewHolder<MESSAGE> {

    public CustomBase(View itemView, boolean isSentByMe) {
        super(itemView, isSentByMe);
    }
}

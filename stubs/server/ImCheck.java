/*
 * Stand-in for the app's own server (part of the server replacement in stubs/server): the server's say before an IM
 * message goes out, set on the IM stand-in (com.tencent.TIMManager) while the server runs. A chat message to a user
 * who charges for messages (ischarcharge "1") costs the sender the seed's msgPrice coins, which go to the receiver;
 * without them the send is refused with 120101 and a Base64 JSON reply whose data.gotourl (Base64) is the pay link.
 * The keep-alive message to "keepalive_user" is acknowledged with 120103. The call heartbeat (a custom message of
 * UserAction 136, sent about every 10 s of a call) is how a running call reaches the server: while the newest call
 * check (Store.callList) between the two users is the sender's, allowed, to the receiver, the 1st heartbeat and every
 * 6th after it each begin a minute, which costs the caller the callee's videoprice or soundprice (by the call's kind);
 * the coins go to the callee's earnings (Store.User.callEarnings, counted in her charm). A free call costs nothing;
 * the callee's heartbeats cost nothing.
 */
package server;

import com.google.gson.JsonParser;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class ImCheck implements TIMManager.SendCheck {

    static final int INSUFFICIENT_BALANCE = 120101, KEEP_ALIVE_ACK = 120103;
    static final String KEEP_ALIVE_USER = "keepalive_user";

    private final Store store;

    ImCheck(Store store) {
        this.store = store;
    }

    @Override
    public TIMManager.Refusal beforeSend(String from, String to, TIMMessage message) {
        if (KEEP_ALIVE_USER.equals(to)) {
            return new TIMManager.Refusal(KEEP_ALIVE_ACK, "ok");
        }
        synchronized (store) {
            Store.User sender = store.users.get(from), receiver = store.users.get(to);
            if (sender != null && receiver != null && heartbeat(message)) {
                chargeCallMinute(sender, receiver);
                return null;
            }
            if (sender == null || receiver == null || !"1".equals(receiver.field("ischarcharge")) || !chat(message)) {
                return null;
            }
            int price = store.seed.get("msgPrice").getAsInt();
            if (sender.coins < price) {
                String reply = Endpoints.obj("errno", INSUFFICIENT_BALANCE, "content", "余额不足", "data",
                        Endpoints.obj("gotourl", base64("in://payment"))).toString();
                return new TIMManager.Refusal(INSUFFICIENT_BALANCE, base64(reply));
            }
            sender.coins -= price;
            receiver.coins += price;
            return null;
        }
    }

    /** the heartbeat of the sender's call to the receiver: a minute begun costs the callee's price a minute */
    private void chargeCallMinute(Store.User sender, Store.User receiver) {
        for (int i = store.callList.size() - 1; i >= 0; i--) {
            Store.CallRecord call = store.callList.get(i);
            if (call.userid.equals(receiver.userid) && call.peer.equals(sender.userid)) {
                return;
            }
            if (call.userid.equals(sender.userid) && call.peer.equals(receiver.userid)) {
                int price = MoneyEndpoints.toInt(receiver.field(call.isvideo ? "videoprice" : "soundprice"));
                if (call.allowed && call.heartbeats++ % 6 == 0 && sender.coins >= price) {
                    sender.coins -= price;
                    receiver.callEarnings += price;
                }
                return;
            }
        }
    }

    /** the call heartbeat (CallHeart: a custom message of UserAction 136) */
    private static boolean heartbeat(TIMMessage message) {
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i) instanceof TIMCustomElem) {
                try {
                    String data = new String(((TIMCustomElem) message.getElement(i)).getData(), StandardCharsets.UTF_8);
                    return new JsonParser().parse(data).getAsJsonObject().get("UserAction").getAsInt() == 136;
                } catch (RuntimeException e) {
                    return false;
                }
            }
        }
        return false;
    }

    /** a message the user wrote (text, image, voice, video), not a custom notice (gift, call, heartbeat) */
    private static boolean chat(TIMMessage message) {
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i) instanceof TIMCustomElem) {
                return false;
            }
        }
        return true;
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}

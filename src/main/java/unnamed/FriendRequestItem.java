/*
 * Wraps a pending friend-request entry and exposes the sender's name, identifier and request
 * message.
 */
package unnamed;

import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFutureFriendType;

public class FriendRequestItem {
    TIMFriendFutureItem futureItem;
    /**
     * Copied from the entry once, at construction, so setType changes only this wrapper and not
     * the underlying entry.
     */
    private TIMFutureFriendType type;

    public FriendRequestItem(TIMFriendFutureItem futureItem) {
        this.futureItem = futureItem;
        type = futureItem.getType();
    }

    public TIMFutureFriendType getType() {
        return type;
    }

    public void setType(TIMFutureFriendType type) {
        this.type = type;
    }

    public String getName() {
        // Falls back to the identifier when the profile nickname is empty.
        return futureItem.getProfile().getNickName().equals("")?futureItem.getIdentifier():futureItem.getProfile().getNickName();
    }

    public String getMessage() {
        return futureItem.getAddWording();
    }

    public String getIdentifier() {
        return futureItem.getIdentifier();
    }
}

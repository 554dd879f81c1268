/*
 * Presents a friend-request event from the TIM SDK as one ChatItem entry: sort time comes from the
 * event's add time, the summary text is built from the event type and the other user's nickname,
 * and the unread count is whatever setUnreadNum last stored. The event can be swapped later via
 * setItem.
 */
package unnamed;

import android.content.Context;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.tencent.TIMFriendFutureItem;

public class FriendRequestConversation extends ChatItem{

    private TIMFriendFutureItem item;

    private long unreadNum;

    public FriendRequestConversation(TIMFriendFutureItem item){
        this.item = item;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_news;
    }

    @Override
    public void open(Context context){

    }

    @Override
    public void markRead() {
    }

    @Override
    public long getSortTime() {
        // Without an item the entry sorts at time 0 and its summary is empty.
        if (item == null)
            return 0;
        return item.getAddTime();
    }

    @Override
    public long getUnreadNum() {
        return unreadNum;
    }

    @Override
    public String getSummary(){
        if (item == null)
            return "";
        String name = item.getProfile().getNickName();
        // An empty nickname is replaced by the user's identifier.
        if (name.equals("")){
            name = item.getIdentifier();
        }
        String request = "";
        // Incoming requests put the name first, the other three types put their string resource
        // first; any other type leaves the summary empty.
        switch (item.getType()){
            case TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE:
                request = name + MiChatApplication.getInstance().getString(R.string.summary_friend_add);
                break;
            case TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE:
                request = MiChatApplication.getInstance().getString(R.string.summary_me) + MiChatApplication.getInstance().getString(R.string.summary_friend_add_me) + name;
                break;
            case TIM_FUTURE_FRIEND_DECIDE_TYPE:
                request = MiChatApplication.getInstance().getString(R.string.summary_friend_added) + name;
                break;
            case TIM_FUTURE_FRIEND_RECOMMEND_TYPE:
                request = MiChatApplication.getInstance().getString(R.string.summary_friend_recommend) + name;
                break;
        }

        return request;

    }

    @Override
    public String getName() {
        // The name is one fixed string resource, regardless of the item.
        return MiChatApplication.getInstance().getString(R.string.conversation_system_friend);
    }

    public void setItem(TIMFriendFutureItem item){
        this.item = item;
    }

    public void setUnreadNum(long num){
        unreadNum = num;
    }
}

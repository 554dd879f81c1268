/*
 * Base for conversation-list entries: subclasses supply name, summary, icon, unread count and sort
 * time, while identity and ordering are fixed here.
 */
package unnamed;

import android.content.Context;

import com.tencent.TIMConversationType;

public abstract class ChatItem implements Comparable{

    protected String identify;

    protected String name;

    protected TIMConversationType type;

    public abstract int getIconRes();

    public String getIdentify(){
        return identify;
    }

    public abstract void markRead();

    public abstract long getSortTime();

    public abstract String getSummary();

    public abstract void open(Context activity);

    public abstract String getName();

    public abstract long getUnreadNum();

    @Override
    public boolean equals(Object item){
        if (this == item){
            return true;
        }
        if (item == null || getClass() != item.getClass()){
            return false;
        }

        ChatItem temp = (ChatItem) item;

        // Two items are equal only when class, identify and type all match; hashCode mixes the
        // same two fields so hashed collections agree with equals.
        if (!identify.equals(temp.identify)) return false;
        if (type != temp.type) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = identify.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public int compareTo(Object item) {
        if (!(item instanceof ChatItem)){
            throw new ClassCastException();
        }
        // Sorts newest first: this at 100 against another at 200 gives 200 - 100 > 0, so 1 and
        // this goes after; taking the sign avoids casting the long difference to int.
        long time = ((ChatItem) item).getSortTime() - getSortTime();
        if (time > 0){
            return 1;
        } else if(time < 0){
            return -1;
        }
        return 0;
    }
}

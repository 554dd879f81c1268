/*
 * Fills a ListView row for each ChatItem with name, avatar, last message, formatted time and an
 * unread badge. Rows are reused through the view holder pattern, with the holder stored as the row
 * view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;

import java.util.List;

public class ChatListAdapter extends ArrayAdapter<ChatItem> {

    private int resourceId;
    /**
     * view and holder are overwritten on every getView call and only hold the row currently being
     * bound.
     */
    private View view;
    private ChatListHolder holder;

    /**
     * The layout passed here is the one inflated for every row, and it must contain all five views
     * the holder looks up.
     */
    public ChatListAdapter(Context context, int textViewResourceId,List<ChatItem> data) {
        super(context, textViewResourceId,data);
        resourceId = textViewResourceId;
    }

    public class ChatListHolder {
        public TextView tvName;
        public CircleImageView avatarView;
        public TextView lastMessageText;
        public TextView messageTimeText;
        public TextView unreadText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A recycled row already carries its holder as a tag. Only new rows are inflated and have
        // their views looked up.
        if (convertView != null){
            view = convertView;
            holder = (ChatListHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId,null);
            holder = new ChatListHolder();
            holder.tvName = (TextView) view.findViewById(R.id.name);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            holder.lastMessageText = (TextView) view.findViewById(R.id.last_message);
            holder.messageTimeText = (TextView) view.findViewById(R.id.message_time);
            holder.unreadText = (TextView) view.findViewById(R.id.unread_num);
            view.setTag(holder);
        }
        ChatItem chatItem = getItem(position);

        holder.tvName.setText(chatItem.getName());
        holder.avatarView.setImageResource(chatItem.getIconRes());
        holder.lastMessageText.setText(chatItem.getSummary());
        holder.messageTimeText.setText(TimeUtil.formatTime(chatItem.getSortTime()));

        long num = chatItem.getUnreadNum();

        // Badge rules, by example: 0 or less hides it while keeping its space; 7 shows "7" on
        // point1; 42 shows "42" on point2; 150 shows the time_more string on point2.
        if (num<=0){
            holder.unreadText.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadText.setVisibility(View.VISIBLE);
            String text = String.valueOf(num);
            if (num <10 ){
                holder.unreadText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.point1));
            } else {
                holder.unreadText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.point2));
                if (num > 99){
                    text = getContext().getResources().getString(R.string.time_more);
                }
            }
            holder.unreadText.setText(text);
        }

        return view;
    }
}

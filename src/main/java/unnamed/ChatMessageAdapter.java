package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;

import java.util.List;

/**
 * List adapter of the old chat screen (ChatActivity): one row per message, each message draws
 * its own content into the row (ChatMessage.bindView).
 */
public class ChatMessageAdapter extends ArrayAdapter<ChatMessage> {
    private final int resourceId;

    public ChatMessageAdapter(Context context, int resource, List<ChatMessage> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChatViewHolder viewHolder;
        if (view != null && view.getTag() instanceof ChatViewHolder) {
            viewHolder = (ChatViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ChatViewHolder(view);
            view.setTag(viewHolder);
        }
        ChatMessage message = getItem(position);
        viewHolder.message = message;
        if (message != null) {
            message.setPosition(position);
            message.bindView(viewHolder, getContext());
        }
        return view;
    }

    /**
     * The views of one row: a left (received) and a right (sent) panel, each with a content area,
     * plus the send state, the sender's name and the time header, and the message the row shows
     * now (a download that ends later draws into the row only while it still shows its message).
     */
    public static class ChatViewHolder {
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public ProgressBar sendingProgress;
        public ImageView sendErrorIcon;
        public TextView senderName;
        public TextView systemMessage;
        public ChatMessage message;

        public ChatViewHolder(View view) {
            leftPanel = (RelativeLayout) view.findViewById(R.id.left_panel);
            rightPanel = (RelativeLayout) view.findViewById(R.id.right_panel);
            leftMessage = (RelativeLayout) view.findViewById(R.id.left_message);
            rightMessage = (RelativeLayout) view.findViewById(R.id.right_message);
            sendingProgress = (ProgressBar) view.findViewById(R.id.sending);
            sendErrorIcon = (ImageView) view.findViewById(R.id.send_error);
            senderName = (TextView) view.findViewById(R.id.sender);
            systemMessage = (TextView) view.findViewById(R.id.system_message);
        }
    }
}

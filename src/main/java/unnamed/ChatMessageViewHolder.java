/*
 * Fills a notice row from a chat message. The time header is shown only for messages flagged
 * isLongMessage. The text comes from the notice JSON in the message description, and falls back to
 * the summary when parsing gives nothing or an empty text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.bean.XiaoMishuMsgBean;

/**
 * Row of a received notice (custom "activity" message): its text and time; a tap goes to the
 * notice click listener.
 */
public class ChatMessageViewHolder<MESSAGE extends ChatMessageBean> extends BaseMessageViewHolder<MESSAGE> {
    protected TextView messageView;
    protected TextView dateView;

    public ChatMessageViewHolder(View itemView, boolean isSentByMe) {
        super(itemView);
        messageView = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        dateView = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(Object item) {
        // The cast is unchecked, so an item that is not a ChatMessageBean fails here with a
        // ClassCastException.
        final MESSAGE message = (MESSAGE) item;
        dateView.setVisibility(message.isLongMessage() ? View.VISIBLE : View.GONE);
        dateView.setText(TimeUtil.formatTime(message.getReadTime()));
        XiaoMishuMsgBean notice = SafeJsonParser.fromJson(message.getDesrc(), XiaoMishuMsgBean.class);
        messageView.setText(notice != null && !StringUtils.isEmpty(notice.getText()) ? notice.getText() : message.getSummary());
        // A new listener is set on every bind, so a recycled row always reports its current
        // message.
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeClickListener != null) {
                    noticeClickListener.onNoticeClick(message);
                }
            }
        });
    }
}

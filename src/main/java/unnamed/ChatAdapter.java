/*
 * Feeds chat messages to a RecyclerView, keeping each message in one list wrapped with a selection
 * flag. Each message's group id and sender flag pick a send or receive view type, and the holder
 * class and layout for that type come from a replaceable config and are built by reflection.
 * applyStyle must be called before rows are created and bound, because binding reads the context
 * for screen density and new holders receive the style. At bind time the adapter copies its
 * listeners and image loader onto each holder. Single messages go in at the top; pages are
 * appended at the end; messages are found by id to be replaced or removed.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.new_message_db.NewChatMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息适配器
 */
public class ChatAdapter<MESSAGE extends ChatMessageBean> extends RecyclerView.Adapter implements EndlessScrollListener.LoadMoreCallback {
    /**
     * View type codes returned by getItemViewType and switched on in createHolder; most come in
     * send/receive pairs, and a new code needs both a case in createHolder and a branch in
     * getItemViewType to be reachable.
     */
    private final int TYPE_RECEIVE_TEXT = 0;
    private final int TYPE_SEND_TEXT = 1;
    private final int TYPE_SEND_PHOTO = 2;
    private final int TYPE_RECEIVE_PHOTO = 3;
    private final int TYPE_RESERVED_4 = 4;
    private final int TYPE_RESERVED_5 = 5;
    private final int TYPE_SEND_VOICE = 6;
    private final int TYPE_RECEIVE_VOICE = 7;
    private final int TYPE_SEND_VIDEO = 8;
    private final int TYPE_RECEIVE_VIDEO = 9;
    private final int TYPE_SEND_VIDEO_2 = 10;
    private final int TYPE_RECEIVE_VIDEO_2 = 11;
    /**
     * TYPE_OTHER is shown with the received text holder, which shows the message summary.
     */
    private final int TYPE_OTHER = 12;
    private final int TYPE_SEND_CUSTOM=13;
    private final int TYPE_RECEIVE_CUSTOM=14;
    private final int TYPE_RECEIVE_CUSTOM_EXT=15;

    private final int TYPE_SEND_VOICE_CUSTOM=16;
    private final int TYPE_RECEIVE_VOICE_CUSTOM=17;
    private final int TYPE_SEND_VIDEO_CUSTOM=18;
    private final int TYPE_RECEIVE_VIDEO_CUSTOM=19;
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Backing list for every position the RecyclerView sees; each add, replace and remove below
     * edits it and then sends the matching notify call, so positions in the view stay equal to
     * indices here.
     */
    private List<MessageItem> items;

    private String chatId;
    /**
     * Set only through applyStyle; bindHolder dereferences it to read display metrics, so binding
     * before applyStyle would throw.
     */
    private Context mContext;

    /**
     * Listeners are copied onto holders inside bindHolder, so replacing one reaches a row only
     * when that row is next bound.
     */
    private MessageClickListener<MESSAGE> clickListener = null;
    private MessageLongClickListener<MESSAGE> longClickListener = null;
    private AvatarClickListener<MESSAGE> avatarClickListener = null;
    private PhotoClickListener<MESSAGE> photoClickListener = null;
    private AvatarLongClickListener<MESSAGE> avatarLongClickListener = null;
    private FileClickListener<MESSAGE> fileClickListener=null;
    private VoicePlayListener<MESSAGE> voicePlayListener=null;
    private MessageResendListener<MESSAGE> resendListener = null;
    private NoticeClickListener<MESSAGE> noticeClickListener = null;

    private SelectionListener selectionListener = null;

    /**
     * Passed to every bound holder as its contentHandler.
     */
    private ChatImageLoader messageProvider;
    /**
     * Only used by scrollToTop; while it is null, addMessage adds the row without scrolling.
     */
    private RecyclerView.LayoutManager layoutManager;
    private MessageListConfig viewHolderConfig;
    /**
     * Selection state read by the click listener built in createItemClickListener;
     * decrementSelectedCount turns the mode off when the count reaches zero, and clearSelection
     * resets both.
     */
    private boolean selectionMode;
    private int selectedCount;

    private PageLoadListener scrollListener;

    /**
     * Style handed to each new holder that implements ItemBinder; it is null until applyStyle is
     * called.
     */
    private ChatEvent chatConfig;


    /**
     * True when the visible extent plus the scroll offset reaches the full range, e.g. range 2000,
     * extent 800, offset 1200 gives 2000 >= 2000, true; with offset 1100 it is false. Null gives
     * false.
     */
    public boolean isScrolledToBottom(RecyclerView layoutManager) {
        return layoutManager != null
                && (layoutManager.computeVerticalScrollExtent() + layoutManager.computeVerticalScrollOffset() >= layoutManager.computeVerticalScrollRange());
    }

    // RecyclerView能否滚动
    public boolean isScrollable(RecyclerView recyclerView) {
        // 竖直，水平滚动范围>RecyclerView显示范围
        return recyclerView.computeHorizontalScrollRange() > recyclerView.getWidth()
                || recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }

    // 最后一个 item 是否可见
    public static boolean isLastItemVisible(RecyclerView recyclerView) {
        // The cast requires a LinearLayoutManager or subclass on the view; any other manager
        // throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Child count of attached views, used only to reject an empty layout; itemCount below is
        // the index of the last adapter item, e.g. 20 items gives 19.
        int totalItemCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount() -1;
        int state = recyclerView.getScrollState();
        // With 20 items this is true only if position 19 is the last visible one and no scroll or
        // fling is in progress.
        return totalItemCount > 0 && lastVisibleItem == itemCount && state == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * Starts with an empty item list; the config and loader are kept as given and read on every
     * holder creation and bind.
     */
    public ChatAdapter(String chatId, MessageListConfig viewHolderConfig, ChatImageLoader messageProvider) {
        this.chatId = chatId;
        this.viewHolderConfig = viewHolderConfig;
        this.messageProvider = messageProvider;
        this.items = new ArrayList<>();
    }

    /**
     * Uses a config holding the default holder classes and layouts.
     */
    public ChatAdapter(String chatId, ChatImageLoader messageProvider) {
        this(chatId, new MessageListConfig(), messageProvider);
    }


    /**
     * Each nested holder binds a generic base class to ChatMessageBean and declares the (View,
     * boolean) constructor that inflateHolder looks up by reflection; a replacement holder class
     * needs the same constructor signature or creation fails and yields null.
     */
    static class TextMessageHolder extends TextMessageViewHolder<ChatMessageBean> {
        public TextMessageHolder(View itemView, boolean isSend) {
            super(itemView, isSend);
        }
    }

    static class VoiceMessageHolder extends VoiceHelper<ChatMessageBean> {
        public VoiceMessageHolder(View itemView, boolean isSend) {
            super(itemView, isSend);
        }
    }

    static class PhotoMessageHolder extends PhotoViewHolder<ChatMessageBean> {
        public PhotoMessageHolder(View itemView, boolean isSend) {
            super(itemView, isSend);
        }
    }

    static class VideoHolder extends VideoMessageHolder<ChatMessageBean> {
        public VideoHolder(View itemView, boolean isSend) {
            super(itemView, isSend);
        }
    }

    static class CustomHolder extends CustomBase<ChatMessageBean> {
        public CustomHolder(View itemView, boolean isSend) {
            super(itemView, isSend);
        }
    }

    static class CustomExtHolder extends ChatMessageViewHolder<ChatMessageBean> {
        public CustomExtHolder(View itemView, boolean isSend) {
            super(itemView, isSend);
        }
    }
    // 自定义消息
    static class VoiceCustomHolder extends VoiceMessageViewHolder<ChatMessageBean> {
        public VoiceCustomHolder(View itemView, boolean isSend) {
            super(itemView, isSend);
        }
    }
    static class VideoCustomHolder extends ImageMessageHolder<ChatMessageBean> {
        public VideoCustomHolder(View itemView, boolean isSend) {
            super(itemView, isSend);
        }
    }

    /**
     * Holder class and layout pair for each view type, read directly by createHolder. Setters
     * exist for the text, voice, photo and video pairs only, so the custom pairs always keep these
     * defaults.
     */
    public static class MessageListConfig {
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendTextHolder = TextMessageHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receiveTextHolder = TextMessageHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendVoiceHolder = VoiceMessageHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receiveVoiceHolder = VoiceMessageHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendPhotoHolder = PhotoMessageHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receivePhotoHolder = PhotoMessageHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendVideoHolder = VideoHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receiveVideoHolder = VideoHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendCustomHolder = CustomHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receiveCustomHolder = CustomHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receiveCustomExtHolder = CustomExtHolder.class;

        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendVoiceCustomHolder = VoiceCustomHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receiveVoiceCustomHolder = VoiceCustomHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendVideoCustomHolder = VideoCustomHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receiveVideoCustomHolder = VideoCustomHolder.class;

        private int sendTextLayout = R.layout.item_send_text;
        private int receiveTextLayout = R.layout.item_receive_txt;
        private int sendVoiceLayout = R.layout.item_send_voice;
        private int receiveVoiceLayout = R.layout.item_receive_voice;
        private int sendPhotoLayout = R.layout.item_send_photo;
        private int receivePhotoLayout = R.layout.item_receive_photo;
        private int sendVideoLayout = R.layout.item_send_video;
        private int receiveVideoLayout = R.layout.item_receive_video;
        private int sendCustomLayout = R.layout.item_send_custom;
        private int receiveCustomLayout = R.layout.item_receive_custom;
        private int receiveCustomExtLayout = R.layout.item_receive_custom_ext;

        private int sendVoiceCustomLayout =R.layout.item_send_voice_custom;
        private int receiveVoiceCustomLayout =R.layout.item_receive_voice_custom;
        private int sendVideoCustomLayout = R.layout.item_send_video_custom;
        private int receiveVideoCustomLayout = R.layout.item_receive_video_custom;

        /**
         * Replaces the holder and layout together; the holder class must take the layout's views
         * and declare a (View, boolean) constructor.
         */
        public void setSendTextConfig(Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendTextHolder,
                                      @LayoutRes int sendTextLayout) {
            this.sendTextHolder = sendTextHolder;
            this.sendTextLayout = sendTextLayout;
        }

        public void setReceiveTextConfig(Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receiveTextHolder,
                                         @LayoutRes int receiveTextLayout) {
            this.receiveTextHolder = receiveTextHolder;
            this.receiveTextLayout = receiveTextLayout;
        }

        /**
         * Keeps the current holder class and only changes the layout it is given, so the new
         * layout must still contain the views that holder expects.
         */
        public void setSendTextLayout(@LayoutRes int sendTextLayout) {
            this.sendTextLayout = sendTextLayout;
        }

        public void setReceiveTextLayout(@LayoutRes int receiveTextLayout) {
            this.receiveTextLayout = receiveTextLayout;
        }

        public void setSendVoiceConfig(Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendVoiceHolder,
                                       @LayoutRes int sendVoiceLayout) {
            this.sendVoiceHolder = sendVoiceHolder;
            this.sendVoiceLayout = sendVoiceLayout;
        }

        public void setSendVoiceLayout(@LayoutRes int sendVoiceLayout) {
            this.sendVoiceLayout = sendVoiceLayout;
        }

        public void setReceiveVoiceConfig(Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receiveVoiceHolder,
                                          @LayoutRes int receiveVoiceLayout) {
            this.receiveVoiceHolder = receiveVoiceHolder;
            this.receiveVoiceLayout = receiveVoiceLayout;
        }

        public void setReceiveVoiceLayout(@LayoutRes int receiveVoiceLayout) {
            this.receiveVoiceLayout = receiveVoiceLayout;
        }

        public void setSendPhotoConfig(Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendPhotoHolder,
                                       @LayoutRes int sendPhotoLayout) {
            this.sendPhotoHolder = sendPhotoHolder;
            this.sendPhotoLayout = sendPhotoLayout;
        }

        public void setSendPhotoLayout(@LayoutRes int sendPhotoLayout) {
            this.sendPhotoLayout = sendPhotoLayout;
        }

        public void setReceivePhotoConfig(Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receivePhotoHolder,
                                          @LayoutRes int receivePhotoLayout) {
            this.receivePhotoHolder = receivePhotoHolder;
            this.receivePhotoLayout = receivePhotoLayout;
        }

        public void setReceivePhotoLayout(@LayoutRes int receivePhotoLayout) {
            this.receivePhotoLayout = receivePhotoLayout;
        }

        public void setSendVideoConfig(Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> sendVideoHolder,
                                       @LayoutRes int sendVideoLayout) {
            this.sendVideoHolder = sendVideoHolder;
            this.sendVideoLayout = sendVideoLayout;
        }

        public void setSendVideoLayout(@LayoutRes int sendVideoLayout) {
            this.sendVideoLayout = sendVideoLayout;
        }

        public void setReceiveVideoConfig(Class<? extends BaseMessageViewHolder<? extends ChatMessageBean>> receiveVideoHolder,
                                          @LayoutRes int receiveVideoLayout) {
            this.receiveVideoHolder = receiveVideoHolder;
            this.receiveVideoLayout = receiveVideoLayout;
        }

        public void setReceiveVideoLayout(@LayoutRes int receiveVideoLayout) {
            this.receiveVideoLayout = receiveVideoLayout;
        }

    }

    /**
     * Returns null when viewType matches no case, such as 4 or 5, or when inflateHolder fails for
     * the chosen class.
     */
    public BindableViewHolder createHolder(ViewGroup parent, int viewType) {
        BindableViewHolder holder = null;
        // Each type builds the holder class and layout configured for that side, and passes true
        // for sent types and false for received ones. The two video type pairs share one layout
        // and holder per side. TYPE_OTHER takes the received text holder.
        switch (viewType) {
            case TYPE_SEND_PHOTO:
                holder = inflateHolder(parent, viewHolderConfig.sendPhotoLayout, viewHolderConfig.sendPhotoHolder, true);
                break;
            case TYPE_RECEIVE_PHOTO:
                holder = inflateHolder(parent, viewHolderConfig.receivePhotoLayout, viewHolderConfig.receivePhotoHolder, false);
                break;
            case TYPE_SEND_TEXT:
                holder = inflateHolder(parent, viewHolderConfig.sendTextLayout, viewHolderConfig.sendTextHolder, true);
                break;
            case TYPE_RECEIVE_TEXT:
            case TYPE_OTHER:
                holder = inflateHolder(parent, viewHolderConfig.receiveTextLayout, viewHolderConfig.receiveTextHolder, false);
                break;
            case TYPE_SEND_VOICE:
                holder = inflateHolder(parent, viewHolderConfig.sendVoiceLayout, viewHolderConfig.sendVoiceHolder, true);
                break;
            case TYPE_RECEIVE_VOICE:
                holder = inflateHolder(parent, viewHolderConfig.receiveVoiceLayout, viewHolderConfig.receiveVoiceHolder, false);
                break;
            case TYPE_SEND_VIDEO:
            case TYPE_SEND_VIDEO_2:
                holder = inflateHolder(parent, viewHolderConfig.sendVideoLayout, viewHolderConfig.sendVideoHolder, true);
                break;
            case TYPE_RECEIVE_VIDEO:
            case TYPE_RECEIVE_VIDEO_2:
                holder = inflateHolder(parent, viewHolderConfig.receiveVideoLayout, viewHolderConfig.receiveVideoHolder, false);
                break;
            case TYPE_SEND_CUSTOM:
                holder = inflateHolder(parent, viewHolderConfig.sendCustomLayout, viewHolderConfig.sendCustomHolder, true);
                break;
            case TYPE_RECEIVE_CUSTOM:
                holder = inflateHolder(parent, viewHolderConfig.receiveCustomLayout, viewHolderConfig.receiveCustomHolder, false);
                break;
            case TYPE_RECEIVE_CUSTOM_EXT:
                holder = inflateHolder(parent, viewHolderConfig.receiveCustomExtLayout, viewHolderConfig.receiveCustomExtHolder, false);
                break;
            // 自定义消息
            case TYPE_SEND_VOICE_CUSTOM:
                holder = inflateHolder(parent, viewHolderConfig.sendVoiceCustomLayout, viewHolderConfig.sendVoiceCustomHolder, true);
                break;
            case TYPE_RECEIVE_VOICE_CUSTOM:
                holder = inflateHolder(parent, viewHolderConfig.receiveVoiceCustomLayout, viewHolderConfig.receiveVoiceCustomHolder, false);
                break;
            case TYPE_SEND_VIDEO_CUSTOM:
                holder = inflateHolder(parent, viewHolderConfig.sendVideoCustomLayout, viewHolderConfig.sendVideoCustomHolder, true);
                break;
            case TYPE_RECEIVE_VIDEO_CUSTOM:
                holder = inflateHolder(parent, viewHolderConfig.receiveVideoCustomLayout, viewHolderConfig.receiveVideoCustomHolder, false);
                break;
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // Any exception here, such as an index out of range, is printed and the row falls back to
        // TYPE_OTHER below, which shows as received text.
        try {
            MessageItem messageItem = items.get(position);
            if (messageItem.item instanceof ChatMessageBean) {
                ChatMessageBean message = (ChatMessageBean) messageItem.item;
                String msgType;
                // The group id holds the content type string compared against MessageTypes; a null
                // group id or a non-message item also falls through to TYPE_OTHER.
                msgType = message.getGroupId();
                if (msgType != null) {
                    // A positive message type counts as sent. For example, an image message with
                    // type 1 gives TYPE_SEND_PHOTO (2), and createHolder then inflates the send
                    // photo layout with send set to true; the same message with type 0 gives
                    // TYPE_RECEIVE_PHOTO (3).
                    boolean sender = message.getMsgType() > 0;
                    // For TYPE_CUSTOM_EXT both sides map to TYPE_RECEIVE_CUSTOM_EXT, so the sender
                    // flag has no effect for that type.
                    if (msgType.equals(MessageTypes.TYPE_TEXT))
                        return sender ? TYPE_SEND_TEXT : TYPE_RECEIVE_TEXT;
                        //voice
                    else if (msgType.equals(MessageTypes.TYPE_SOUND)){
                        return sender ? TYPE_SEND_VOICE: TYPE_RECEIVE_VOICE;
                    }
                    else if (msgType.equals(MessageTypes.TYPE_IMAGE))
                        return sender ? TYPE_SEND_PHOTO : TYPE_RECEIVE_PHOTO;
                    else if (msgType.equals(MessageTypes.TYPE_VIDEO))
                        return sender ? TYPE_SEND_VIDEO : TYPE_RECEIVE_VIDEO;
                    else if (msgType.equals(MessageTypes.TYPE_CUSTOM))
                        return sender ? TYPE_SEND_CUSTOM : TYPE_RECEIVE_CUSTOM;
                    else if (msgType.equals(MessageTypes.TYPE_CUSTOM_EXT))
                        return sender ? TYPE_RECEIVE_CUSTOM_EXT : TYPE_RECEIVE_CUSTOM_EXT;
                    else if (msgType.equals(MessageTypes.TYPE_CUSTOM_VOICE))
                        return sender ? TYPE_SEND_VOICE_CUSTOM : TYPE_RECEIVE_VOICE_CUSTOM;
                    else if (msgType.equals(MessageTypes.TYPE_CUSTOM_VIDEO))
                        return sender ? TYPE_SEND_VIDEO_CUSTOM : TYPE_RECEIVE_VIDEO_CUSTOM;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TYPE_OTHER;
    }

    /**
     * Inflates the layout without attaching it, then builds the holder through its (View, boolean)
     * constructor.
     */
    private <HOLDER extends BindableViewHolder> BindableViewHolder inflateHolder(ViewGroup parent, @LayoutRes int layoutRes, Class<HOLDER> holderType, boolean send) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        BindableViewHolder holder = null;
        try {
            Constructor<HOLDER> constructor = holderType.getDeclaredConstructor(View.class, boolean.class);
            // Lets the reflective call reach a constructor that is not public.
            constructor.setAccessible(true);
            holder = constructor.newInstance(view, send);
            // Holders implementing ItemBinder get the style at creation time, not at bind time, so
            // a later applyStyle call reaches only holders created after it.
            if (holder instanceof ItemBinder) {
                ((ItemBinder) holder).applyStyle(chatConfig);
            }
        } catch (Exception e) {
            // A missing constructor, a failing constructor or a bad cast is printed and turned
            // into a null holder instead of being thrown.
            e.printStackTrace();
            holder = null;
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder returned here must be a BindableViewHolder, since bind and detach cast to
        // it.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position argument is passed on, but bindHolder looks the item up by the holder's
        // adapter position.
        bindHolder((BindableViewHolder) holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Delegates so the base detach step and the animation cleanup run together.
        detachHolder((BindableViewHolder)holder);
    }

    public void bindHolder(BindableViewHolder holder, int position) {
        // Both lookups use the holder's adapter position rather than the position parameter.
        Object item = items.get(holder.getAdapterPosition()).item;
        MessageItem messageItem = this.items.get(holder.getAdapterPosition());
        // Holder fields are filled only for message items, and the casts require every holder of
        // such an item to extend BaseMessageViewHolder.
        if (item instanceof ChatMessageBean) {
            ((BaseMessageViewHolder) holder).mPosition=holder.getAdapterPosition();
            ((BaseMessageViewHolder) holder).mContext=mContext;
            // Requires applyStyle to have set the context; the density is copied on every bind so
            // holders can size views in pixels.
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            float density = dm.density;
            ((BaseMessageViewHolder) holder).density = density;
            ((BaseMessageViewHolder) holder).selected = messageItem.isSelected;
            ((BaseMessageViewHolder) holder).contentHandler = this.messageProvider;
            ((BaseMessageViewHolder) holder).messageLongClickListener = this.longClickListener;
            ((BaseMessageViewHolder) holder).messageClickListener = this.clickListener;
            ((BaseMessageViewHolder) holder).listener = this.avatarClickListener;
            ((BaseMessageViewHolder) holder).noticeClickListener = this.noticeClickListener;
            ((BaseMessageViewHolder) holder).resendClickListener=this.resendListener;
            ((BaseMessageViewHolder) holder).photoClickListener=this.photoClickListener;
            ((BaseMessageViewHolder) holder).avatarLongClickListener=this.avatarLongClickListener;
            ((BaseMessageViewHolder) holder).voicePlayListener=this.voicePlayListener;
            ((BaseMessageViewHolder) holder).fileClickListener=this.fileClickListener;

        }
        // Runs for every item, message or not, after the fields above are in place.
        holder.bind(item);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Puts the new message at position 0, so index 0 always holds the most recently added single
     * message, and notifies a one-item insert there.
     */
    public void addMessage(MESSAGE message,boolean isFromSend) {
        MessageItem<MESSAGE> item = new MessageItem<>(message);
        items.add(0, item);
        notifyItemRangeInserted(0, 1);
        scrollToTop(isFromSend);
    }

    /**
     * Scrolls only for the sender's own messages and only once a layout manager has been set;
     * otherwise the current scroll position is kept.
     */
    public void scrollToTop(boolean isFromSend){
        if (layoutManager != null) {
            if(isFromSend){
                layoutManager.scrollToPosition(0);
            }
        }
    }

    /**
     * Appends after the existing rows in the given order with one range notification, e.g. 5 rows
     * plus 3 messages notifies inserting 3 at 5; an empty list notifies a zero-length range.
     */
    public void addMessages(List<MESSAGE> messages) {
        // get the insert point
        int oldEnd = items.size();
        // insert items to the insert point
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE message = messages.get(i);
            items.add(new MessageItem<MESSAGE>(message));
        }
        // inform the recyclerview that items inserted in range.
        notifyItemRangeInserted(oldEnd, items.size() - oldEnd);
    }

    /**
     * Linear scan returning the first match or -1. contentEquals is called on each stored id with
     * msgId as argument, so neither may be null or a NullPointerException is thrown to the caller.
     */
    private int indexOfMessageId(String msgId) {
        for (int i = 0; i < items.size(); i++) {
            MessageItem item = items.get(i);
            if (item.item instanceof ChatMessageBean) {
                ChatMessageBean m = (ChatMessageBean) item.item;
                if (m.getMsg_id().contentEquals(msgId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a new list of the message items in adapter order; changing it does not change the
     * adapter.
     */
    public List<MESSAGE> getMessages() {
        List<MESSAGE> messages = new ArrayList<>();
        for (MessageItem item : items) {
            if (item.item instanceof ChatMessageBean) {
                MESSAGE m = (MESSAGE) item.item;
                messages.add(m);
            }
        }
        return messages;
    }

    /**
     * Returns null when empty; otherwise the item at position 0, which is the last message added
     * through addMessage.
     */
    public MESSAGE getFirstMessage() {
        if (items.size() == 0) return null;
        return (MESSAGE) items.get(0).item;
    }

    /**
     * Same path as refreshMessage; nothing happens if no row has this id.
     */
    public void updateMessage(MESSAGE message) {
        replaceMessage(message.getMsg_id(), message);
    }

    /**
     * Replaces the first type-1 row whose remote URL is contained in the new message's remote URL,
     * e.g. a stored "files/b.jpg" matches a new "cache/files/b.jpg". A null remote URL on the new
     * message throws inside the try and is only printed.
     */
    public void updateMessageByContent(MESSAGE message) {
        try {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                MessageItem messageItem = items.get(i);
                if (messageItem.item instanceof ChatMessageBean) {
                    ChatMessageBean chatMessage = (ChatMessageBean) messageItem.item;
                    if (chatMessage.getMsgType() == 1 && chatMessage.getRemoteUrl() != null && message.getRemoteUrl().contains(chatMessage.getRemoteUrl())) {
                        index = i;
                        break;
                    }
                }
            }
            // No row matched, so the list and view stay unchanged.
            if (index < 0) return;
            MessageItem<MESSAGE> item = new MessageItem<>(message);
            items.set(index, item);
            notifyItemChanged(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the type-1 row whose id equals the voice bean's id, not the new message's id, and
     * puts the given message in its place with a fresh, unselected wrapper.
     */
    public void updateVoiceMessage(MESSAGE message, MessageVoiceBean voicebean) {
        try {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                MessageItem messageItem = items.get(i);
                if (messageItem.item instanceof ChatMessageBean) {
                    ChatMessageBean chatMessage = (ChatMessageBean) messageItem.item;
                    if (chatMessage.getMsgType() == 1 && chatMessage.getMsg_id().equals(voicebean.getMsg_id())) {
                        index = i;
                        break;
                    }
                }
            }
            if (index < 0) return;
            MessageItem<MESSAGE> item = new MessageItem<>(message);
            items.set(index, item);
            notifyItemChanged(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same search and replace as updateVoiceMessage, keyed by the video bean's id.
     */
    public void updateVideoMessage(MESSAGE message, MessageVideoBean videobean) {
        try {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                MessageItem messageItem = items.get(i);
                if (messageItem.item instanceof ChatMessageBean) {
                    ChatMessageBean chatMessage = (ChatMessageBean) messageItem.item;
                    if (chatMessage.getMsgType() == 1 && chatMessage.getMsg_id().equals(videobean.getMsg_id())) {
                        index = i;
                        break;
                    }
                }
            }
            if (index < 0) return;
            MessageItem<MESSAGE> item = new MessageItem<>(message);
            items.set(index, item);
            notifyItemChanged(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshMessage(MESSAGE message) {
        replaceMessage(message.getMsg_id(), message);
    }

    /**
     * Wraps the new message in a fresh item, so any selection mark on the replaced row is lost; an
     * unknown id changes nothing.
     */
    public void replaceMessage(String msgId, MESSAGE message) {
        int index = indexOfMessageId(msgId);
        if (index >= 0) {
            MessageItem<MESSAGE> item = new MessageItem<>(message);
            items.set(index, item);
            notifyItemChanged(index);
        }
    }

    public void removeMessage(MESSAGE message) {
        removeMessageById(message.getMsg_id());
    }

    /**
     * Removes at most the first row with this id; an exception during the lookup is printed
     * instead of thrown.
     */
    public void removeMessageById(String msgid) {
        try {
            int index = indexOfMessageId(msgid);
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks each index up again after the previous removal, so shifted positions are handled; a
     * message that appears twice in the argument or is already gone is skipped. Each lookup is a
     * full scan, so cost grows with the number of messages times the number of rows.
     */
    public void removeMessages(List<MESSAGE> message) {
        for (MESSAGE m : message) {
            int index = indexOfMessageId(m.getMsg_id());
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    /**
     * Same as removeMessages, keyed by raw ids.
     */
    public void removeMessagesByIds(String[] msgids) {
        for (String m : msgids) {
            int index = indexOfMessageId(m);
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    public void clear() {
        // The list is redrawn empty; the selection count and mode stay as they were.
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * A null listener is rejected; use cancelSelection to drop the listener instead.
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        if (selectionListener == null)
            throw new IllegalArgumentException("SelectionListener must not be null.");
        this.selectionListener = selectionListener;
    }

    /**
     * The listener is cleared before clearSelection runs, so it is not told about the reset to
     * zero.
     */
    public void cancelSelection() {
        this.selectionListener = null;
        clearSelection();
    }

    /**
     * Only items whose object is a NewChatMessage are collected, in adapter order.
     */
    public ArrayList<MESSAGE> getSelectedMessages() {
        ArrayList<MESSAGE> messages = new ArrayList<>();
        for (MessageItem message : items) {
            if (message.item instanceof NewChatMessage && message.isSelected) {
                messages.add((MESSAGE) message.item);
            }
        }
        return messages;
    }

    /**
     * The selection is read before clearSelection resets the flags; the other order would find
     * nothing to delete. The listener then hears a count of 0.
     */
    public void deleteSelectedMessages() {
        removeMessages(getSelectedMessages());
        clearSelection();
    }

    /**
     * Only rows that were selected are redrawn; count and mode are reset even if nothing was
     * selected, and the listener is always notified.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            MessageItem message = items.get(i);
            if (message.isSelected) {
                message.isSelected = false;
                notifyItemChanged(i);
            }
        }
        selectionMode = false;
        selectedCount = 0;
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount);
        }
    }

    /**
     * Pairs a list entry with its selection flag. As an inner class each instance keeps a
     * reference to the adapter.
     */
    class MessageItem<DATA> {
        private DATA item;
        boolean isSelected;

        MessageItem(DATA item) {
            this.item = item;

        }
    }

    public void setMessageClickListener(MessageClickListener<MESSAGE> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * In selection mode with a listener set, a click toggles the row's mark, adjusts the count and
     * redraws that row; otherwise it passes the message to the click listener. The item must hold
     * a ChatMessageBean, as the selection branch casts it.
     */
    private View.OnClickListener createItemClickListener(final MessageItem<MESSAGE> item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null && selectionMode) {
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        incrementSelectedCount();
                    } else {
                        decrementSelectedCount();

                    }
                    ChatMessageBean chatMessageBean= (ChatMessageBean) item.item;
                    // The row is found again by message id, since its position can change after
                    // the listener is built.
                    notifyItemChanged(indexOfMessageId(chatMessageBean.getMsg_id()));
                } else {
                    dispatchItemClick((MESSAGE) item.item);
                }
            }
        };
    }

    /**
     * The mode is not switched on here; only the count changes before the listener is told.
     */
    private void incrementSelectedCount() {
        selectedCount++;
        notifySelectionChanged();
    }

    /**
     * When the count drops to zero the selection mode ends, so the next click goes to the click
     * listener instead.
     */
    private void decrementSelectedCount() {
        selectedCount--;
        selectionMode = selectedCount > 0;
        notifySelectionChanged();
    }

    /**
     * Clicks are dropped while no click listener is set.
     */
    private void dispatchItemClick(MESSAGE message) {
        if (clickListener == null) return;
        clickListener.onMessageClick(message);
    }

    public void setMessageLongClickListener(MessageLongClickListener<MESSAGE> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setAvatarClickListener(AvatarClickListener<MESSAGE> avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    private void dispatchAvatarClick(MESSAGE message) {
        if (avatarClickListener == null) return;
        avatarClickListener.onAvatarClick(message);
    }

    public void setMessageResendListener(MessageResendListener<MESSAGE> resendListener) {
        this.resendListener=resendListener;
    }

    public void setPhotoClickListener(PhotoClickListener<MESSAGE> photoClickListener) {
        this.photoClickListener=photoClickListener;
    }
    public void setAvatarLongClickListener(AvatarLongClickListener<MESSAGE> avatarLongClickListener) {
        this.avatarLongClickListener=avatarLongClickListener;
    }
    public void setVoicePlayListener(VoicePlayListener<MESSAGE> voicePlayListener){this.voicePlayListener=voicePlayListener;}
    public void setFileClickListener(FileClickListener<MESSAGE> fileClickListener){this.fileClickListener=fileClickListener;}

    public interface MessageClickListener<MESSAGE extends ChatMessageBean> {
        void onMessageClick(MESSAGE message);
    }

    public interface MessageLongClickListener<MESSAGE extends ChatMessageBean> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface AvatarClickListener<MESSAGE extends ChatMessageBean> {
        void onAvatarClick(MESSAGE message);
    }

    public interface PhotoClickListener<MESSAGE extends ChatMessageBean>{
        void onPhotoClick(MESSAGE message);
    }
    public interface AvatarLongClickListener<MESSAGE extends ChatMessageBean>{
        void onAvatarLongClick(MESSAGE message);
    }
    public interface VoicePlayListener<MESSAGE extends ChatMessageBean>{
        void onVoicePlay(MESSAGE message);
    }
    public interface FileClickListener<MESSAGE extends ChatMessageBean>{
        void onFileClick(MESSAGE message);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    /**
     * Needed for addMessage to scroll to the newest row.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Must be called before rows are created and bound: the context feeds density lookup in
     * bindHolder and the style feeds holder creation.
     */
    public void applyStyle(Context mContext,ChatEvent chatConfig){
        this. mContext=mContext;
        this. chatConfig=chatConfig;
    }

    public void setPageLoadListener(PageLoadListener scrollListener){
        this.scrollListener=scrollListener;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if(scrollListener!=null){
            scrollListener.onPageLoad(page,totalItemsCount);
        }
    }
    public interface PageLoadListener{
        void onPageLoad(int page, int totalItemsCount);
    }

    /**
     * Implemented by holders that take the style when inflateHolder creates them.
     */
    public interface ItemBinder{
        void applyStyle(ChatEvent chatConfig);
    }
    public interface MessageResendListener<MESSAGE extends ChatMessageBean>{
        void onResendClick(MESSAGE message );
    }

    public void setNoticeClickListener(NoticeClickListener<MESSAGE> noticeClickListener){
        this.noticeClickListener=noticeClickListener;
    }
    public interface NoticeClickListener<MESSAGE extends ChatMessageBean>{
        void onNoticeClick(MESSAGE message);
    }

    /**
     * Drops any animation registered under this holder's adapter position when its view leaves the
     * window.
     */
    public void detachHolder(BindableViewHolder holder){
        super.onViewDetachedFromWindow(holder);
        AnimationImageManager.getInstance().remove(holder.getAdapterPosition());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Releases everything held by the animation manager once the adapter leaves its
        // RecyclerView.
        super.onDetachedFromRecyclerView(recyclerView);
        AnimationImageManager.getInstance().release();
    }
}

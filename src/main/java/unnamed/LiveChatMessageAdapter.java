/*
 * A RecyclerView adapter for the live room's message stream, using BaseQuickAdapter's multi-type
 * support. The constructor installs a delegate that maps each ChatEntity's numeric type to one of
 * four layouts, and convert binds each row by its layout. Chat rows get a two-color spannable,
 * gift rows a name, icon and count, join rows a name and message, and notice rows only text.
 * Tapping a chat, gift or join row passes its entity to clickListener; notice rows get no click
 * handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.ChatEntity;

import java.util.List;

public class LiveChatMessageAdapter extends BaseQuickAdapter<ChatEntity, BaseViewHolder> {

    /**
     * The same list instance handed to BaseQuickAdapter, kept so clear can empty it in place.
     */
    public List<ChatEntity> data;
    private Context mContext;

    /**
     * Public and also set through setClickListener. The tap handler reads it only at tap time, so
     * setting it after rows are bound still takes effect.
     */
    public ItemClickCallback<ChatEntity> clickListener;
    /**
     * Scratch field written by every buildChatSpannable call; the method returns its own local
     * copy of it.
     */
    SpannableString spannableText = null;

    public LiveChatMessageAdapter(Context context, List<ChatEntity> data) {
        super(data);
        this.data = data;
        this.mContext = context;

        // The delegate is installed before the layouts are registered, and both happen before any
        // row is bound.
        setMultiTypeDelegate(new MultiTypeDelegate() {
            @Override
            protected int getItemType(Object o) {
                // Maps the entity type to a layout: 100 is a member join, 300 a notice, 200 a
                // gift, and anything else is drawn as a chat row.
                return resolveItemType((ChatEntity) o);
            }
            protected int resolveItemType(ChatEntity entity) {
                // Entity types 100, 200 and 300 equal the matching layout constants. Every other
                // type, including 4100 and 4101, becomes TYPE_CHAT (400).
                return entity.getType() == 100 ? TYPE_MEMBER_JOIN :
                        (entity.getType() == 300 ? TYPE_NOTICE :
                                (entity.getType() == 200 ? TYPE_GIFT : TYPE_CHAT));
            }
        });
        // Only these four types get layouts, matching the four values the delegate can return;
        // TYPE_500 and TYPE_600 are not among them.
        getMultiTypeDelegate().registerItemType(TYPE_MEMBER_JOIN, R.layout.live_chat_member_join_item)
                .registerItemType(TYPE_NOTICE, R.layout.live_chat_notice_item)
                .registerItemType(TYPE_GIFT, R.layout.live_chat_gift_item)
                .registerItemType(TYPE_CHAT, R.layout.live_chat_item);
    }

    public void setClickListener(ItemClickCallback<ChatEntity> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Layout keys for the multi-type delegate; the first three equal the server entity types they
     * stand for.
     */
    public static final int TYPE_MEMBER_JOIN = 100;   //加入房间
    public static final int TYPE_GIFT = 200;
    public static final int TYPE_NOTICE = 300;
    public static final int TYPE_CHAT = 400;
    public static final int TYPE_500 = 500;
    public static final int TYPE_600 = 600;



    /**
     * Returns null if building fails, and setText then receives null; the spannable is also kept
     * in a field that the next call overwrites.
     */
    SpannableString buildChatSpannable(ChatEntity entity) {
        SpannableString spanText = null;

        try {

            String nickname;
            if (!StringUtils.isEmpty(entity.getNickname())) {
                nickname = entity.getNickname();
            } else {
                nickname = entity.getUserid();
            }

            // Falls back to the user id when there is no nickname; the prefix length marks where
            // the nickname color ends and the body color starts.
            String prefix = nickname + ": ";
            // With nickname "Ann" and content "hi", text is "Ann: hi". The name span covers
            // indices 0 to 5, and the body span, when applied, covers 5 to 7.
            String text = prefix + entity.getMsgContent();
            spannableText = new SpannableString(text);
            //用户昵称高亮
            spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#74FEF8")), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //4100、4101类型的消息正文高亮
            if (entity.getType() == 4100 || entity.getType() == 4101) {
                // Only types 4100 and 4101 get this; they reach the chat layout because the
                // delegate maps them to TYPE_CHAT.
                spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F4F")), prefix.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spanText = spannableText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanText;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatEntity entity) {
        // Switches on the registered layout type, not the raw entity type, so a 4100 message is
        // handled by the TYPE_CHAT case.
        switch (helper.getItemViewType()) {
            case TYPE_CHAT:
                helper.setText(R.id.tv_Message, buildChatSpannable(entity));
                bindItemClick(helper, entity);
                break;
            case TYPE_GIFT:
                // Gift and join rows show the nickname, or the user id when the nickname is empty.
                if (!StringUtils.isEmpty(entity.getNickname())){
                    helper.setText(R.id.tv_UserName, entity.getNickname());
                }else{
                    helper.setText(R.id.tv_UserName, entity.getUserid());
                }

                ImageView giftIcon = (ImageView) helper.getView(R.id.img_gift);
                // Gift rows assume giftdata is present; if it is null this throws while binding.
                LiveImageLoader.loadImage(entity.getGiftdata().getGifturl(), giftIcon);
                // For a count of 3 the label reads "赠送 x3个 ".
                helper.setText(R.id.tv_giftNum, "赠送 x" + entity.getGiftdata().getCount() + "个 ");
                bindItemClick(helper, entity);
                break;
            case TYPE_MEMBER_JOIN:
                if (!StringUtils.isEmpty(entity.getNickname())){
                    helper.setText(R.id.tv_UserName, entity.getNickname());
                }else{
                    helper.setText(R.id.tv_UserName, entity.getUserid());
                }
                helper.setText(R.id.tv_Message, entity.getMsgContent());
                bindItemClick(helper, entity);
                break;
            case TYPE_NOTICE:
                // Notice rows bind only text and get no click handler.
                helper.setText(R.id.txt_notice,entity.getMsgContent());
                break;
            case TYPE_500:
                break;
            case TYPE_600:
                break;
        }
    }

    /**
     * The try only covers attaching the listener; when clickListener is null, the
     * NullPointerException happens later, on tap.
     */
    void bindItemClick(BaseViewHolder helper, final ChatEntity entity) {
        try {
            // Each bind replaces the row's previous listener, so a recycled row always reports the
            // entity it currently shows.
            helper.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveChatMessageAdapter.this.clickListener.onClick(entity);
                }
            });
        } catch (Exception e) {
            Log.i(TAG,"setOnclick exception = " + e.toString());
        }
    }


    /**
     * Clears the shared list passed in the constructor, which is the same list the caller holds.
     */
    public void clear(){
        // A null list is skipped, but the refresh still runs.
        if (data != null){
            data.clear();
        }
        // A full refresh, since every row is removed at once.
        notifyDataSetChanged();
    }
}

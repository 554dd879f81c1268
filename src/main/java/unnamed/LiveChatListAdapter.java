/*
 * A list adapter over ChatEntity rows, built on DataListAdapter, which receives the context. It
 * declares a row holder with avatar, name, message and gift-count views and stores an optional
 * item click listener. It can also derive a nickname color that stays the same for a given name,
 * chosen from eight color resources.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.ChatEntity;
import com.tencent.qalsdk.service.QalService;

/**
 * 聊天消息适配器
 */
public class LiveChatListAdapter extends DataListAdapter<ChatEntity> {
    /**
     * Row binding is not done here: getView returns the recycled view unchanged, and null when
     * there is none.
     */
    private static String TAG = LiveChatListAdapter.class.getSimpleName();

    /**
     * Set through setItemClickListener; it may stay null.
     */
    private ItemClickListener<ChatEntity> itemClickListener;

    public LiveChatListAdapter(Context ctx) {
        // The context goes to DataListAdapter; this class keeps no copy of its own.
        super(ctx);
    }

    /**
     * Holder shape for one row: avatar, name, message text and gift count.
     */
    static class ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView messageView;
        public TextView giftNumView;
    }

    private ChatEntity chatEntity;

    @Override
    public View getView(int idx, View convertView, ViewGroup parent) {
        View rowView = convertView;

        return rowView;
    }

    public void setItemClickListener(ItemClickListener<ChatEntity> listener) {
        this.itemClickListener = listener;
    }

    /**
     * An adapter-local listener type, separate from ItemClickCallback but with the same
     * single-method shape.
     */
    public interface ItemClickListener<T> {
        void onItemClick(T data);
    }

    /**
     * Picks a stable color per nickname: every byte is XORed together and the low 3 bits select
     * one of 8 colors, for example bytes 0x41 and 0x42 give 0x03, so colorSendName3.
     */
    private int getNameColor(String nickname) {
        if (nickname != null) {
            // Uses the platform default charset, so the chosen color can differ between devices
            // for non-ASCII names.
            byte[] nb = nickname.getBytes();
            // Kept as a byte so the XOR stays within 8 bits; only the low three bits are used
            // below.
            byte color = 0;
            for (byte anB : nb) {
                color ^= anB;
            }
            int nameColor;
            // Masking with 7 gives 0 to 7 even for a negative byte: (byte)0x83 is -125, and -125 &
            // 7 is 3.
            switch (color & 7) {
                // Colors are resolved through QalService.context rather than the adapter's
                // context, so that static context has to be set before this runs.
                case 1:    nameColor = QalService.context.getResources().getColor(R.color.colorSendName1); break;
                case 2:    nameColor = QalService.context.getResources().getColor(R.color.colorSendName2); break;
                case 3:    nameColor = QalService.context.getResources().getColor(R.color.colorSendName3); break;
                case 4:    nameColor = QalService.context.getResources().getColor(R.color.colorSendName4); break;
                case 5:    nameColor = QalService.context.getResources().getColor(R.color.colorSendName5); break;
                case 6:    nameColor = QalService.context.getResources().getColor(R.color.colorSendName6); break;
                case 7:    nameColor = QalService.context.getResources().getColor(R.color.colorSendName7); break;
                case 0:
                // After the mask only 0 to 7 are possible, so default shares case 0's color.
                default:   nameColor = QalService.context.getResources().getColor(R.color.colorSendName); break;
            }

            return nameColor;
        } else {
            // Null nickname returns 0, meaning fully transparent black rather than a palette
            // color.
            return 0;
        }
    }

}

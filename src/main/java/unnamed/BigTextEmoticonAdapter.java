/*
 * Large emoticon grid that also shows each emoticon's text under its image; only binding changes,
 * while view reuse and height clamping come from the parent adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;

import java.io.IOException;

public class BigTextEmoticonAdapter extends BigEmoticonAdapter {

    /**
     * Hides the parent's field of the same name; both hold 1.6, so heightRatio ends up the same
     * either way.
     */
    protected final double sizeRatio = 1.6d;

    public BigTextEmoticonAdapter(Context context, EmoticonPageEntity emoticonPageEntity, InputListener listener) {
        super(context, emoticonPageEntity, listener);
        this.itemHeight = (int) context.getResources().getDimension(R.dimen.item_emoticon_size_big);
        this.heightRatio = sizeRatio;
    }

    @Override
    protected void bindView(int pos, BigEmoticonViewHolder holder) {
        final boolean isDel = isDelBtn(pos);
        final ContentMessage contentMessage = emoticonList.get(pos);
        if (isDel) {
            holder.imageView.setImageResource(R.mipmap.icon_del);
            holder.imageView.setBackgroundResource(R.drawable.bg_emoticon);
        } else if (contentMessage != null) {
            try {
                EmoticonImageLoader.getInstance(holder.imageView.getContext()).displayImage(contentMessage.getIconUri(), holder.imageView);
                // The caption is shown and filled only after the image call returns without an
                // IOException; on failure a recycled caption keeps its old text.
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(contentMessage.getContent());
            } catch (IOException e) {
                e.printStackTrace();
            }
            holder.imageView.setBackgroundResource(R.drawable.bg_emoticon);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(contentMessage, FuncType.typeSecond, isDel);
                }
            }
        });
    }

}

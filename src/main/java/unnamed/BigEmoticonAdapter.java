/*
 * Renders one cell of a large-emoticon grid page. getView reuses or inflates a cell, bindView
 * fills it with the emoticon image or the delete icon and wires its click to the shared listener,
 * and adjustLayoutSize clamps the cell height to the space the page offers. The item height comes
 * from a big-size dimension, and the 1.6 ratio caps how tall a cell may grow.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;

import java.io.IOException;

public class BigEmoticonAdapter extends EmoticonGridAdapter<ContentMessage> {

    /**
     * Multiplier for the upper height bound: with an item height of 100 px the cap becomes 160 px.
     */
    protected final double sizeRatio = 1.6d;

    public BigEmoticonAdapter(Context context, EmoticonPageEntity emoticonPageEntity, InputListener listener) {
        super(context, emoticonPageEntity, listener);
        this.itemHeight = (int) context.getResources().getDimension(R.dimen.item_emoticon_size_big);
        this.heightRatio = sizeRatio;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BigEmoticonViewHolder holder = null;
        // A fresh view builds its holder once and stores it as the view tag, and recycled views
        // take it back from the tag, so the tag must always hold this holder type.
        if (view == null) {
            holder = new BigEmoticonViewHolder();
            view = mInflater.inflate(R.layout.item_emoticon_big, null);
            holder.rootView = view;
            holder.layoutRoot = (LinearLayout) view.findViewById(R.id.ly_root);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_emoticon);
            // Looked up here but left untouched by this class's bindView; the text subclass fills
            // it.
            holder.textView = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (BigEmoticonViewHolder) view.getTag();
        }

        //更新item内容
        bindView(i, holder);

        //更新view大小
        adjustLayoutSize(holder, viewGroup);

        return view;
    }

    protected void adjustLayoutSize(BigEmoticonViewHolder holder, ViewGroup viewGroup) {
        // The image view gets an explicit height only when the item height differs from the
        // default; otherwise the layout's own size stands.
        if (defaultItemHeight != itemHeight) {
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // Zero means not yet computed; once set, neither bound is recomputed for later cells, even
        // if itemHeight changes.
        maxItemHeight = (maxItemHeight != 0) ? maxItemHeight : (int) (itemHeight * heightRatio);
        minItemHeight = (minItemHeight != 0) ? minItemHeight : itemHeight;
        // Divides the grid parent's measured height by the page's line count, then clamps it. A
        // parent of 800 px with 4 lines gives 200; with an item height of 100 the bounds are 100
        // and 160, so the row is 160 px. Before measuring, the height is 0, which yields the
        // minimum.
        int textHeight = Math.max(Math.min((((View) viewGroup.getParent()).getMeasuredHeight() / pageEntity.getLine()), maxItemHeight), minItemHeight);
        holder.layoutRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textHeight));
    }

    protected void bindView(int pos, BigEmoticonViewHolder holder) {
        final boolean isDel = isDelBtn(pos);
        final ContentMessage contentMessage = emoticonList.get(pos);
        // A delete cell takes precedence over content; when a position is neither and holds no
        // item, the image and background keep what the recycled view showed.
        if (isDel) {
            holder.imageView.setImageResource(R.mipmap.icon_del);
            holder.imageView.setBackgroundResource(R.drawable.bg_emoticon);
        } else if (contentMessage != null) {
            try {
                EmoticonImageLoader.getInstance(holder.imageView.getContext()).displayImage(contentMessage.getIconUri(), holder.imageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
            holder.imageView.setBackgroundResource(R.drawable.bg_emoticon);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the second function type, so a listener that accepts only the first
                    // type ignores these picks except delete.
                    listener.onItemClick(contentMessage, FuncType.typeSecond, isDel);
                }
            }
        });
    }

    public static class BigEmoticonViewHolder {
        public View rootView;
        public LinearLayout layoutRoot;
        public ImageView imageView;
        public TextView textView;
    }

}

/*
 * Renders text-only emoticon cells. getView reuses or inflates a cell, fills its text and
 * background, and wires the click to the shared listener with the first function type. It then
 * clamps the cell height against the page's space, as the big-emoticon adapter does for images.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;

/**
 * 文字表情适配器
 */
public class TextEmoticonAdapter extends EmoticonGridAdapter<ContentMessage> {

    public TextEmoticonAdapter(Context context, EmoticonPageEntity emoticonPageEntity, InputListener listener) {
        super(context, emoticonPageEntity, listener);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextEmoticonViewHolder holder = null;
        // The holder lives in the view tag, so recycled views must come from this adapter's own
        // layout.
        if (view == null) {
            holder = new TextEmoticonViewHolder();
            view = mInflater.inflate(R.layout.item_emoticon_text, null);

            holder.rootView = view;
            holder.layoutRoot = (LinearLayout) view.findViewById(R.id.ly_root);
            holder.textView = (TextView) view.findViewById(R.id.tv_content);

            view.setTag(holder);
        } else {
            holder = (TextEmoticonViewHolder) view.getTag();
        }

        //更新item内容
        final boolean isDel = isDelBtn(i);
        final ContentMessage iconPair = emoticonList.get(i);
        if (isDel) {
            // A delete cell only gets the background; its text view keeps any text from a recycled
            // view.
            holder.layoutRoot.setBackgroundResource(R.drawable.bg_emoticon);
        } else {
            // Made visible even when the item is null, although then no text or background is set.
            holder.textView.setVisibility(View.VISIBLE);
            if (iconPair != null) {
                holder.textView.setText(iconPair.getContent());
                holder.layoutRoot.setBackgroundResource(R.drawable.bg_emoticon);
            }
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the first function type, which createInsertListener accepts, so a
                    // tap inserts the item's content.
                    listener.onItemClick(iconPair, FuncType.typeFirst, isDel);
                }
            }
        });

        //更新view大小
        adjustLayoutSize(holder, viewGroup);

        return view;
    }

    /**
     * Adjust itemview layout height
     *
     * @param holder
     * @param viewGroup
     */
    protected void adjustLayoutSize(TextEmoticonViewHolder holder, ViewGroup viewGroup) {
        if (defaultItemHeight != itemHeight) {
            // Only the text view gets the fixed item height, and only when that height differs
            // from the default.
            holder.textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        maxItemHeight = (maxItemHeight != 0) ? maxItemHeight : (int) (itemHeight * heightRatio);
        minItemHeight = (minItemHeight != 0) ? minItemHeight : itemHeight;
        // Example: a measured parent height of 600 with 4 lines gives 150; with an item height of
        // 100 and a heightRatio of 1.8 the bounds are 100 and 180, so 150 is used.
        int textHeight = Math.max(Math.min((((View) viewGroup.getParent()).getMeasuredHeight() / pageEntity.getLine()), maxItemHeight), minItemHeight);
        holder.layoutRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textHeight));
    }

    public static class TextEmoticonViewHolder {
        public View rootView;
        public LinearLayout layoutRoot;
        public TextView textView;
    }

}

/*
 * Builds each row as a plain TextView in code and passes clicks to an optional listener with the
 * row's current adapter position. setData swaps in the new list and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The menu rows of the host work page: each row shows its name, and its right-hand text if any.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface MenuItemClickListener {
        void onClick(View view, int position);
    }

    private List<AnchorInfo.MenuItem> items;
    private final Context context;
    private MenuItemClickListener listener;

    public MenuAdapter(List<AnchorInfo.MenuItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setData(List<AnchorInfo.MenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Converts 14dp to pixels and truncates the result: at density 3.0 it is 42px, and at 1.5
        // it is 21px.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AnchorInfo.MenuItem item = items.get(position);
        // An item named "Balance" with right_name "10" shows "Balance    10"; an empty or null
        // right_name shows the name alone.
        String text = TextUtils.isEmpty(item.right_name) ? item.name : item.name + "    " + item.right_name;
        ((TextView) holder.itemView).setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, so a row that has moved since
                    // binding reports where it is now. It can be RecyclerView.NO_POSITION while
                    // the list is changing.
                    listener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }
}

/*
 * Binds box items to item_boxmenu rows: Glide loads the icon, the name is set, and the hint
 * decides whether a red dot or HTML text appears. Red-dot state lives in PersonalHintTime rows
 * keyed by item id, read and written through DBFlow while binding, and showing a dot also posts an
 * unread refresh on EventBus. Clicks go to one BoxMenuClickListener with the adapter position, and
 * clearHint and setItems manage the set of positions whose hints stay hidden.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.personal.model.PersonalListBean;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The Me tab's grid of menu boxes (icon over name), each with an optional hint: a red dot
 * ("red,<time>", shown until that time's hint is opened, as LineMenuAdapter does) or HTML text
 * ("text:...").
 */
public class BoxMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PersonalListBean.BoxMenuItem> items;

    private Context mContext;

    private BoxMenuClickListener listener;

    /**
     * Keyed by position, not item id; setItems empties it.
     */
    private Set<Integer> clearedHints = new HashSet<>();

    public BoxMenuAdapter(List<PersonalListBean.BoxMenuItem> items, Context context) {
        // The caller's list is kept, not copied, so setItems changes that same list in place.
        this.items = items;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoxMenuHolder(LayoutInflater.from(mContext).inflate(R.layout.item_boxmenu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BoxMenuHolder holder = (BoxMenuHolder) viewHolder;
        PersonalListBean.BoxMenuItem item = items.get(position);
        Glide.with(mContext).load(item.img).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).into(holder.icon);
        holder.name.setText(item.name);
        // Both are hidden first because recycled holders may still show the previous row's dot or
        // text.
        holder.redDot.setVisibility(View.GONE);
        holder.hint.setVisibility(View.GONE);
        if (clearedHints.contains(position) || StringUtils.isEmpty(item.hint)) {
            return;
        }
        if (item.hint.startsWith("red")) {
            if (item.hint.contains(",")) {
                PersonalHintTime hintTime = new PersonalHintTime();
                hintTime.type = item.id;
                // For "red,42" the time is 42; a non-numeric part after the comma makes
                // Integer.valueOf throw NumberFormatException out of the bind.
                hintTime.time = Integer.valueOf(item.hint.substring(item.hint.indexOf(",") + 1));
                hintTime.isClick = false;
                PersonalHintTime stored = new Select().from(PersonalHintTime.class).where(PersonalHintTimeTable.type.eq(item.id)).querySingle();
                // The dot shows when no row exists for this id, the hint's time is newer than the
                // stored one, or the stored row is not marked clicked.
                if (stored == null || hintTime.time > stored.time || !stored.isClick) {
                    holder.redDot.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(false, 4));
                    // Each bind that shows the dot saves the row again with isClick false and
                    // posts another event, so scrolling the box back into view repeats both.
                    hintTime.save();
                }
            }
        } else if (item.hint.contains("text:")) {
            // Every "text:" is removed and the rest is rendered as HTML; hints starting with "red"
            // are handled above and never reach this branch.
            holder.hint.setText(Html.fromHtml(item.hint.replace("text:", "")));
            holder.hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<PersonalListBean.BoxMenuItem> list) {
        // When the same list instance is passed, clearing it first would empty the source, so its
        // contents are kept as they are.
        if (list != items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        clearedHints.clear();
        notifyDataSetChanged();
    }

    public PersonalListBean.BoxMenuItem getItem(int position) {
        return items.get(position);
    }

    /**
     * The user opened this box: its dot and hint text stay hidden until new items come.
     */
    public void clearHint(int position) {
        clearedHints.add(position);
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(BoxMenuClickListener listener) {
        this.listener = listener;
    }

    class BoxMenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView name;
        ImageView redDot;
        TextView hint;

        BoxMenuHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            icon = (ImageView) view.findViewById(R.id.iv_boxmenuicon);
            name = (TextView) view.findViewById(R.id.tv_boxmenuname);
            redDot = (ImageView) view.findViewById(R.id.iv_reddot);
            hint = (TextView) view.findViewById(R.id.tv_boxmenuhint);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // During a layout change getAdapterPosition can be NO_POSITION (-1); the listener
                // receives it unchecked.
                listener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public interface BoxMenuClickListener {
        void onClick(View view, int position);
    }
}

/*
 * Binds menu rows, each with an icon loaded by Glide, a name, and an optional hint shown either as
 * a red dot or as HTML text. The red-dot hint carries a number after a comma, which bindHolder
 * compares with a PersonalHintTime record stored per item id through DBFlow. The dot shows and an
 * unread-refresh event is posted when that number is newer or the stored record is not marked
 * clicked. clearHint hides a row's hint by position until setItems replaces the list, and row
 * clicks go to the registered LineMenuClickListener with the row's adapter position.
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

public class LineMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PersonalListBean.LineMenuItem> items;//信息列表

    private Context mContext;

    private LineMenuClickListener listener;

    /**
     * Rows whose hint the user has opened; they show neither the dot nor the hint text again.
     */
    private Set<Integer> clearedHints = new HashSet<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LineMenuHolder) holder, position);
    }

    public void setOnItemClickListener(LineMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the contents of the list held since construction rather than the reference. It
     * forgets cleared positions because they index the old rows.
     */
    public void setItems(List<PersonalListBean.LineMenuItem> list) {
        items.clear();
        items.addAll(list);
        clearedHints.clear();
        notifyDataSetChanged();
    }

    public LineMenuAdapter(List<PersonalListBean.LineMenuItem> items, Context context) {
        this.items = items;
        this.mContext = context;
    }

    public LineMenuHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_linemenu, parent, false);
        LineMenuHolder holder = new LineMenuHolder(view);

        return holder;
    }

    public void bindHolder(LineMenuHolder holder, int position) {
        // A non-recyclable holder is never handed to another position, so dot and hint visibility
        // set here cannot show up on a different row.
        holder.setIsRecyclable(false);
        final PersonalListBean.LineMenuItem item = items.get(position);

        Glide.with(mContext).load(item.img).
                skipMemoryCache(false).
                diskCacheStrategy(DiskCacheStrategy.RESULT).
                priority(Priority.HIGH).
                into(holder.icon);
        // Cleared rows hide both indicators without reading the hint or the database.
        if (clearedHints.contains(position)) {
            holder.redDot.setVisibility(View.GONE);
            holder.hint.setVisibility(View.GONE);
        } else if(!StringUtils.isEmpty(item.hint)){
            // For a hint such as red,5, the text after the first comma is parsed as time 5, and
            // Integer.valueOf throws NumberFormatException if it is not an integer. Without a
            // comma no record is built.
            if (item.hint.startsWith("red")) {
                PersonalHintTime personalHintTime = null;
                if (item.hint.contains(",")) {
                    String time = item.hint.substring(item.hint.indexOf(",") + 1, item.hint.length());
                    personalHintTime = new PersonalHintTime();
                    personalHintTime.type = item.id;
                    personalHintTime.time = Integer.valueOf(time);
                    personalHintTime.isClick = false;
                }
                // Looks up the stored record for this item id; the result is null when none has
                // been saved.
                PersonalHintTime dbPersonalHintTime = new Select().from(PersonalHintTime.class).where(PersonalHintTimeTable.type.eq(item.id)).querySingle();

                if (dbPersonalHintTime != null && personalHintTime != null) {//本地有此条数据
                    // The dot shows if the incoming time is larger, e.g. 6 against a stored 5, or
                    // if the stored record is not clicked. The new, unclicked record is then
                    // saved.
                    if (personalHintTime.time>dbPersonalHintTime.time || !dbPersonalHintTime.isClick) {
                        holder.redDot.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new RefreshUnReadEvent.UnReadInfo(false, 4));
                        personalHintTime.save();//更新数据库
                    } else {//不需提示
                        holder.redDot.setVisibility(View.GONE);
                    }
                } else {//本地没有此条数据
                    // First sighting: show the dot and store the record, without posting the
                    // unread event.
                    if(null!=personalHintTime) {
                        holder.redDot.setVisibility(View.VISIBLE);
                        personalHintTime.save();
                    }
                }

                // The red-dot form never shows hint text.
                holder.hint.setVisibility(View.GONE);
            } else if (item.hint.contains("text:")) {
                String hintText = item.hint.replace("text:", "");
                holder.hint.setText(Html.fromHtml(hintText));
                holder.hint.setTextSize(12);
                holder.hint.setVisibility(View.VISIBLE);
            }
        }
        holder.name.setText(item.name);

    }

    /**
     * Remembers the position and rebinds that row so it hides its dot and hint; the entry lasts
     * until setItems.
     */
    public void clearHint(int position) {
        clearedHints.add(position);
        notifyItemChanged(position);
    }

    public void refreshItem(int position) {
            notifyItemChanged(position);
    }

    public PersonalListBean.LineMenuItem getItem(int position) {

        return items.get(position);
    }

    class LineMenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;

        TextView name;

        ImageView ivMore;

        ImageView redDot;

        TextView hint;

        public LineMenuHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            icon = (ImageView) view.findViewById(R.id.iv_linemenuicon);
            name = (TextView) view.findViewById(R.id.tv_linemenuname);
            ivMore = (ImageView) view.findViewById(R.id.iv_more);
            redDot = (ImageView) view.findViewById(R.id.iv_reddot);
            hint = (TextView) view.findViewById(R.id.tv_linemenuhint);
        }


        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while an update is pending, and the
                // listener receives whatever it returns.
                listener.onClick(itemView, getAdapterPosition());
            }
        }

    }

    public interface LineMenuClickListener {

        void onClick(View view, int position);

    }


}

/*
 * Backs a grid of local media files, one cell per MediaItem, plus an add tile while the total
 * stays within maxImages. getView chooses for each position between the add tile, whose click goes
 * to the AddClickListener, and a file thumbnail. The thumbnail has a delete button and a tap that
 * reports the item to the Listener. Deleting a cell removes its file from disk and the item from
 * the shared list, posts the list on EventBus as PhotoSelectEvent.Selected and redraws the grid.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.michat.R;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TrendsMediaAdapter extends BaseAdapter {
    private List<MediaItem> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One field reused by every getView call. The click listeners below use the holder captured
     * when bound, not this field.
     */
    private GridHolder holder = null;
    private Listener clickListener;

    private AddClickListener addListener;

    private boolean enabled;

    private int maxImages = 9;

    public void setClickListener(Listener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAddListener(AddClickListener addListener) {
        this.addListener = addListener;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public TrendsMediaAdapter(List<MediaItem> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // With the default cap of 9, eight items give 9 cells including the add tile. Nine items
        // give 10, which exceeds the cap, so only the 9 items show.
        int count = items == null ? 1 : items.size() + 1;
        if (count > maxImages) {
            return items.size();
        }
        return count;

    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trend_published_grid, parent, false);
            holder = new GridHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (GridHolder) convertView.getTag();
        }


        // Every position at or past the last item becomes the add tile. The thumbnail and delete
        // button are hidden because the recycled view may have shown an item before.
        if (items == null || position >= items.size()) {// 最后一个，显示添加按钮
            holder.image.setVisibility(View.GONE);
            holder.addImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.bg_addphoto)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .into(holder.addImage);

            holder.addImage.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.deleteButton.setVisibility(View.GONE);

        } else {// 显示本地图片
            // coverUrl is treated as a local file path here.
            final File file = new File(items.get(position).coverUrl);
            holder.image.setVisibility(View.VISIBLE);
            holder.addImage.setVisibility(View.GONE);
            Glide.with(context).load(file)
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .into(holder.image);

            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 先删除本地文件，再移除该项并通知
                    // Removes the captured position from the same list the caller passed in.
                    // setItems then rebinds every cell, so each gets a listener holding its new
                    // position.
                    if (file.exists()){
                        file.delete();
                    }
                    items.remove(position);
                    EventBus.getDefault().post(new PhotoSelectEvent.Selected(items));
                    setItems(items);
                }
            });
        }

        // Local copy for the listener below, since the holder field changes on the next getView
        // call.
        final GridHolder boundHolder = holder;
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button is visible only on item cells, so taps on the add tile's
                // hidden image do nothing.
                if (clickListener != null && null!=items && items.size()>0 && boundHolder.deleteButton.getVisibility()== View.VISIBLE) {
                    clickListener.onItemSelected(items.get(position));

                }
            }
        });

        // Listeners are reset on every bind because a recycled view may have served another
        // position.
        holder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addListener !=null){
                    addListener.onAddClick();
                }
            }
        });
        return convertView;
    }

    public class GridHolder {
        public final View root;
        public final ImageView image;
        public final ImageButton deleteButton;
        public final ImageView addImage;


        public GridHolder(View root) {
            this.image = (ImageView) root.findViewById(R.id.iv_image);
            this.addImage = (ImageView) root.findViewById(R.id.iv_add);
            this.deleteButton = (ImageButton) root.findViewById(R.id.bt_del);
            this.root = root;
        }
    }

}

/*
 * Feeds a grid of cover images, one cell per CoverItem plus a trailing add tile while the total
 * stays within maxImages. getCount decides how many cells exist. getView decides for each position
 * whether the cell is the add tile or a cover loaded from its URL with rounded corners. setPhotos
 * swaps the list and redraws, and recycled views find their CoverHolder in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.michat.R;

import java.util.List;

public class AddCoverAdapter extends BaseAdapter {
    private List<CoverVideoInfo.CoverItem> photos;
    private LayoutInflater inflater;
    private Context context;

    private int maxImages = 3;

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public AddCoverAdapter(List<CoverVideoInfo.CoverItem> photos, Context context) {
        this.photos = photos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Counts the covers plus one add tile. With maxImages 3, two covers give 3 cells, while
        // three covers give 4, which exceeds the cap, so only the 3 covers show.
        int count = photos == null ? 1 : photos.size() + 1;
        if (count > maxImages) {
            return photos.size();
        }
        return count;

    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setPhotos(List<CoverVideoInfo.CoverItem> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverHolder holder;
        if (convertView == null) {
            // The holder is stored as the view's tag so a recycled view can skip the findViewById
            // lookups.
            convertView = inflater.inflate(R.layout.item_addcover, parent, false);
            holder = new CoverHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CoverHolder) convertView.getTag();
        }

        // Positions past the last cover, or every position when the list is null, become the add
        // tile stretched with FIT_XY.
        if (photos == null || position >= photos.size()) {
            Glide.with(context).load(R.drawable.bg_addphoto)
                    .priority(Priority.HIGH)
                    .into(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            if (!StringUtils.isEmpty(photos.get(position).coverUrl)) {
                Glide.with(context).load(photos.get(position).coverUrl)
                        .transform(new RoundedCornersChainedTransformation(context, 6))
                        .priority(Priority.HIGH)
                        .into(holder.image);
            }
        }
        return convertView;
    }

    public class CoverHolder {
        public final View root;
        public final ImageView image;

        public CoverHolder(View root) {
            this.image = (ImageView) root.findViewById(R.id.iv_image);
            this.root = root;
        }
    }

}

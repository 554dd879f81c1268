/*
 * RecyclerView adapter that shows each Bitmap of the given list in a square 72dp ImageView. The
 * list is held as it was passed in, so whoever changes it must notify the adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The frames of a video to choose the cover from, one square picture each.
 */
public class CoverPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Bitmap> frames;
    private final Context context;

    public CoverPicAdapter(List<Bitmap> frames, Context context) {
        this.frames = frames;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // 72dp converted to pixels, for example 216 at density 3.
        int side = (int) (72 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the image.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}

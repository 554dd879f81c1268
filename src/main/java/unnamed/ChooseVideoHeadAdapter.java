/*
 * Shows a list of in-memory bitmaps through RecyclerView, one image cell per entry.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder, which inflate
 * the cell and set the bitmap directly. The adapter keeps the RecyclerView it is attached to so
 * that a holder's click handler can smooth-scroll it to that holder's position.
 * ColorFilterListener is a Glide request listener that tints an ImageView once a load keyed by an
 * Integer model completes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.michat.R;

import java.util.List;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class ChooseVideoHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<Bitmap> data;

    private RecyclerView recyclerView;

    public ChooseVideoHeadAdapter(List<Bitmap> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for HeadHolder.onClick; it stays null until the adapter is attached.
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindHolder((HeadHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list live, so later changes to that list only show after a
        // notify call.
        return data.size();
    }

    class HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView headImage;

        public HeadHolder(View view) {
            super(view);

            headImage = (ImageView) view.findViewById(R.id.iv_videohead);
        }

        @Override
        public void onClick(View view) {
            recyclerView.smoothScrollToPosition(getAdapterPosition());
        }

    }

    public HeadHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choosevideohead, parent, false);
        return new HeadHolder(view);
    }

    public void bindHolder(HeadHolder holder, int position){
        // The bitmap is set as is, with no scaling or caching here.
        Bitmap headBitmap = data.get(position);

        holder.headImage.setImageBitmap(headBitmap);
    }

    static class ColorFilterListener implements RequestListener<Integer, GlideDrawable> {
        private ImageView imageView;
        private int color;

        public ColorFilterListener(ImageView imageView, int color) {
            this.imageView = imageView;
            this.color = color;
        }

        @Override
        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
            // Returning false lets Glide handle the failure in its usual way.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // The tint is applied before Glide sets the drawable; returning false leaves setting
            // it to the target as usual.
            imageView.setColorFilter(color);
            return false;
        }
    }

}

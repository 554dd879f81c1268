/*
 * Shows photo and video file items loaded with Glide and lets the user tick them by tapping.
 * Selection is kept in two parallel lists, adapter positions and items. onBindViewHolder checks
 * them to restore the tick, the shadow and the shrunk scale when a row is bound again. Each tap
 * toggles selection, animates the row between full and 0.9 scale and notifies the
 * SelectionListener. clearSelection empties both lists and rebinds every row.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.item.FileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoViewHolder> {

    /**
     * Set in onCreateViewHolder, which RecyclerView calls before binding a new holder, so it is
     * ready when Glide uses it in onBindViewHolder.
     */
    private Context mContext;

    //所有图片
    private List<FileItem> items = new ArrayList<>();

    //选择图片
    private List<FileItem> selectedItems = new ArrayList<>();

    //选择图片在列表中位置
    private List<Integer> selectedPositions = new ArrayList<>();

    //选择监听
    private SelectionListener listener;

    /**
     * Keeps the caller's list itself, not a copy, so outside changes appear after a notify call;
     * null leaves the empty list.
     */
    public PhotoSelectAdapter(List<FileItem> items) {
        if (items != null) {
            this.items = items;
        }
    }
    /**
     * Returns the live list, so changes made by the caller alter the adapter's selection.
     */
    public List<FileItem> getSelectedItems() {
        return selectedItems;
    }
    public void setOnSelectListener(SelectionListener listener) {
        this.listener = listener;
    }


    public void clearSelection() {
        //清空选择的图片
        selectedItems.clear();
        selectedPositions.clear();

        //通知全部刷新
        notifyDataSetChanged();
    }

    @Override
    public PhotoSelectAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_select, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoSelectAdapter.PhotoViewHolder holder, int position) {
        final FileItem item = items.get(position);

        //加载图片资源
        Glide.with(mContext).load(item.getFilePath()).placeholder(R.drawable.michat_picture_not_found).into(holder.ivPhoto);
        //恢复选择状态
        if (selectedPositions.contains(position)) {
            holder.tickView.setVisibility(View.VISIBLE);
            holder.shadowView.setVisibility(View.VISIBLE);

            // Applies the 0.9 scale again so a rebound selected row looks the same as one selected
            // by tapping.
            shrinkViews(holder.rootView);
        } else {
            // Resets only a holder that still shows a tick from an earlier selected position; an
            // unticked holder is left alone, which avoids a scale animation that is not needed.
            if (holder.tickView.getVisibility() == View.VISIBLE) {
                holder.tickView.setVisibility(View.GONE);
                holder.shadowView.setVisibility(View.GONE);

                restoreScale(holder.rootView);
            }
        }

        //如果是视频需要做额外处理
        if (item.getType() == FileItem.Type.Video) {
            holder.durationText.setVisibility(View.VISIBLE);

            // The cast requires every item of type Video to be a VideoFileItem, which is the type
            // VideoFileItem.getType reports.
            long duration = ((VideoFileItem) item).getDuration();
            // 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, shown as 02:05; minutes are not
            // capped at 59, so 3725000 ms shows 62:05.
            String dur = String.format(Locale.CHINA, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) % 60);
            holder.durationText.setText(dur);
        }

        //图片的点击监听
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time, because the position bound earlier may have
                // shifted since.
                int adapterPosition = holder.getAdapterPosition();
                //添加到已选列表
                if (holder.tickView.getVisibility() == View.GONE && !selectedPositions.contains(adapterPosition)) {

                    // A selected holder is kept out of the recycle pool; a second tap makes it
                    // recyclable again.
                    holder.setIsRecyclable(false);
                    selectedPositions.add(adapterPosition);
                    selectedItems.add(items.get(adapterPosition));

                    holder.tickView.setVisibility(View.VISIBLE);
                    holder.shadowView.setVisibility(View.VISIBLE);

                    shrinkViews(holder.rootView);

                    if (listener != null) {
                        listener.onSelectionAdded();
                    }
                }
                //移除已选列表
                else {
                    holder.setIsRecyclable(true);

                    // Boxed so that List.remove(Object) removes this value and not the element at
                    // that index.
                    selectedPositions.remove(Integer.valueOf(adapterPosition));
                    selectedItems.remove(items.get(adapterPosition));

                    holder.tickView.setVisibility(View.GONE);
                    holder.shadowView.setVisibility(View.GONE);

                    restoreScale(holder.rootView);

                    if (listener != null) {
                        listener.onSelectionRemoved();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's type code; onCreateViewHolder inflates the same layout for
        // every type.
        return items.get(position).getType().getCode();
    }

    /**
     * Animates scaleX and scaleY of each view together back to 1.0 over 150 ms, starting from the
     * scale the view has now.
     */
    private void restoreScale(View... views) {
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);
            animators.add(animatorX);
            animators.add(animatorY);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(150);
        set.start();
    }

    /**
     * Same as restoreScale but toward 0.9, which marks a row as selected.
     */
    private void shrinkViews(View... views) {
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f);
            animators.add(animatorX);
            animators.add(animatorY);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(150);
        set.start();
    }



    static final class PhotoViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        TextView durationText;

        ImageView ivPhoto;

        ImageView shadowView;

        ImageView tickView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            durationText = (TextView) itemView.findViewById(R.id.text_photoselect_duration);
            ivPhoto = (ImageView) itemView.findViewById(R.id.image_photoselect_photo);
            shadowView = (ImageView) itemView.findViewById(R.id.image_photoselect_shadow);
            tickView = (ImageView) itemView.findViewById(R.id.image_photoselect_tick);
        }

    }

}

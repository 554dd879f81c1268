/*
 * Builds one row per online member of a live room, showing the member's avatar and, for the first
 * three positions only, a rank badge. Rows are inflated once and then recycled through a view
 * holder kept as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;

public class TopMemberAdapter extends DataListAdapter<LiveOnlineMemberEntity> {
    private static String TAG = TopMemberAdapter.class.getSimpleName();
    public TopMemberAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopMemberViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered, and the holder caches both
        // child views so later calls skip findViewById.
        if (convertView == null) {
            holder = new TopMemberViewHolder();
            convertView = inflater.inflate(R.layout.live_online_member_top_item, null , false);
            holder.topNumImage = (ImageView) convertView.findViewById(R.id.img_top_num);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.img_member_head);
            convertView.setTag(holder);
        } else {
            holder = (TopMemberViewHolder) convertView.getTag();
        }
        // The position must lie within items; the entry at that index supplies the avatar URL.
        LiveOnlineMemberEntity entity = (LiveOnlineMemberEntity) items.get(position);
        LiveImageLoader.loadAvatar(entity.getHeadUrl(),holder.headImage);
        // The badge follows list position alone: position 0 gets the first-place drawable, 1 the
        // second and 2 the third.
        if(position == 0){
            holder.topNumImage.setVisibility(View.VISIBLE);
            holder.topNumImage.setBackgroundResource(R.drawable.live_viewer_top1);
        }else if(position == 1){
            holder.topNumImage.setVisibility(View.VISIBLE);
            holder.topNumImage.setBackgroundResource(R.drawable.live_viewer_top2);
        }else if(position == 2){
            holder.topNumImage.setVisibility(View.VISIBLE);
            holder.topNumImage.setBackgroundResource(R.drawable.live_viewer_top3);
        }else{
            // A recycled view may come from a top-three row, so without this a row at position 7
            // reusing the view from position 0 would still show the first-place badge.
            holder.topNumImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class TopMemberViewHolder {
        public CircleImageView headImage;
        public ImageView topNumImage;
    }
}

/*
 * Shows one page of a gift grid and maps its page-local positions onto a gift list that all pages
 * share. getView inflates or reuses a cell, colours it by the gift's isSelected flag, and loads
 * the gift icon and an optional badge with Glide; it skips a reload when the view's tag already
 * holds the same URL. Clicks come in through selectFromView, which takes the clicked cell's holder
 * and recolours it through updateSelection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/**
 * Grid adapter for one page of the gift list. Each instance shows at most pageSize gifts, starting
 * at curIndex * pageSize in the shared list.
 */
public class GiftPageGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GiftsListsInfo.GiftBean> gifts;
    private int curIndex; //当前位置
    private int pageSize = 8;//固定数字，每页显示8个
    private int width;//item width
    private int itemHeight;//item height
    private Context mContext;
    String TAG = getClass().getSimpleName();
    /**
     * Shared by getView and updateSelection: it points to the holder of the cell that was bound or
     * clicked last, not to any fixed cell.
     */
    GiftViewHolder holder = null;
    /**
     * Stays -1 until it is set. With -1, the first updateSelection call sees a new position and
     * paints its cell as unselected.
     */
    private int selectedPosition = -1;
    /**
     * Read once from preferences when the adapter is built; a later change to the stored prefix is
     * not seen by this instance.
     */
    String giftUrlPrefix;

    @Override
    public Object getItem(int position) {
        // Delegates to getGift, so position is page-local; a position beyond the list makes the
        // list lookup throw.
        return getGift(position);
    }

    /**
     * Cached in each cell's tag, so a recycled view skips the findViewById calls.
     */
    class GiftViewHolder {
        public ImageView giftImage;
        public TextView nameText;
        public TextView priceText;
        public ImageView markImage;
        public RelativeLayout layout;
    }

    /**
     * curIndex is the zero-based page number. The list is stored by reference, not copied, so
     * changes to it show after notifyDataSetChanged.
     */
    public GiftPageGridAdapter(Context context, List<GiftsListsInfo.GiftBean> gifts,
                            int curIndex) {
        inflater = LayoutInflater.from(context);
        this.gifts = gifts;
        this.curIndex = curIndex;
        this.mContext = context;
        // Four columns share the screen width minus 32dp. Integer division drops any remainder
        // pixels.
        width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dpToPx(mContext, 32.0F)) / 4;
        giftUrlPrefix =new PreferenceStore(PreferenceStore.sysSettingFile).getString("gifttag_url");
        // Height is 1.5 times the width, halved first in integer math. For example, width 171
        // gives 171/2 = 85, then 85*3 = 255.
        itemHeight=width/2*3;
    }

    public void setSelection(int selection) {
        // Stores the position and redraws the page. getView ignores it, so the stored value only
        // matters to updateSelection.
        selectedPosition = selection;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // This is a full page unless the list ends inside this page. For example, 19 gifts on page
        // 2: 19 > 24 is false, so the count is 19 - 16 = 3.
        return gifts.size() > (curIndex + 1) * pageSize ? pageSize : gifts.size() - curIndex
                * pageSize;
    }

    /**
     * The parameter is the position within this page and shadows the field. this.curIndex selects
     * the page.
     */
    public GiftsListsInfo.GiftBean getGift(int curIndex) {
        return (GiftsListsInfo.GiftBean) gifts.get(this.curIndex * pageSize + curIndex);
    }

    @Override
    public long getItemId(int position) {
        // The id is the gift's index in the whole list, so it stays distinct across pages.
        return (this.curIndex) * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated against parent for its layout params but not attached; the grid attaches
            // it.
            convertView = inflater.inflate(R.layout.item_live_gift_gridview,
                    parent, false);
            holder = new GiftViewHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_giftname);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.tv_giftprice);
            holder.giftImage = (ImageView) convertView
                    .findViewById(R.id.iv_gift);
            holder.markImage= (ImageView) convertView.findViewById(R.id.iv_mark);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            // The fixed size is set once, when the view is inflated. Recycled views keep it.
            holder.layout.setLayoutParams(new AbsListView.LayoutParams(width, itemHeight));
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        // position is page-local; getGift adds the page offset.
        GiftsListsInfo.GiftBean gift = getGift(position);
        // The background comes from the gift's own flag, not from selectedPosition.
        if(gift.isSelected){
            holder.layout.setBackgroundResource(R.drawable.bg_choosesex_selected);
        }else{
            holder.layout.setBackgroundResource(R.drawable.bg_choosesex_unselect);
        }
        // An empty mark or "0" hides the mark image.
        if(!StringUtils.isEmpty(gift.mark)&&!gift.mark.equals("0")){
            String markUrl = "";
            if(!StringUtils.isEmpty(giftUrlPrefix)){
                // The URL is the prefix, then the mark, then ".png"; for mark "3" the file is
                // "3.png" under the prefix.
                markUrl= giftUrlPrefix+ gift.mark+".png";
            }
            if(!StringUtils.isEmpty(markUrl)){
                // The tag holds the URL last loaded into this view, so a recycled view showing the
                // same mark skips reloading. Visibility is only set here, inside that check.
                if(!markUrl.equals(holder.markImage.getTag())){
                    // The memory cache is skipped, so each load comes from disk or the network.
                    // The current drawable serves as the placeholder, so the old badge stays until
                    // the new one arrives.
                    Glide.with(mContext)
                            .load(markUrl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(holder.markImage.getDrawable())
                            .dontAnimate()
                            .into(holder.markImage);
                    holder.markImage.setTag(markUrl);
                    holder.markImage.setVisibility(View.VISIBLE);
                }
            }else{
                // With no stored prefix, no badge URL can be built, so the badge is hidden even
                // though the gift has a mark.
                holder.markImage.setVisibility(View.GONE);
            }

        }else{
            holder.markImage.setVisibility(View.GONE);
        }

        holder.nameText.setText(gift.name);
        holder.priceText.setText(gift.price);
        // Same tag check as the mark. gift.url must not be null here.
        if (!gift.url.equals(holder.giftImage.getTag())) {
            // On failure the empty-gift image is shown. The tag is still set, so that URL is not
            // loaded again while this view shows the same gift.
            Glide.with(mContext).load(gift.url).skipMemoryCache(true).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(holder.giftImage.getDrawable()).error(R.mipmap.recycleview_giftsenpty).into(holder.giftImage);
            holder.giftImage.setTag(gift.url);
        }
        return convertView;
    }

    /**
     * Works on the holder field, which is whichever view was bound or selected last. A repeated
     * position shows as selected; a new one as unselected.
     */
    void updateSelection(int position){
        // Other cells are not repainted here; they keep their colour until getView rebinds them
        // from isSelected.
        GiftsListsInfo.GiftBean device = getGift(position);
        if (this.selectedPosition == position) {
            holder.layout.setBackgroundResource(R.drawable.bg_choosesex_selected);
        } else {
            holder.layout.setBackgroundResource(R.drawable.bg_choosesex_unselect);
        }
        // Recorded after the comparison, so the next call compares against this position.
        selectedPosition = position;
    }

    public void selectFromView(int position,View view) {
        if (position <= gifts.size()) {
            // The view must carry a GiftViewHolder tag set in getView.
            holder = (GiftViewHolder) view.getTag();
            // The shared holder is replaced first, so updateSelection paints the clicked cell.
            updateSelection(position);
        }
    }
}

/*
 * Grid adapter for cover pictures. It shows one cell per item and, while there are fewer items
 * than maxCount, an extra "+" cell at the end. setData and setMaxCount each trigger a refresh.
 * getView builds a new cell on every call, with its height set to a third of the grid's width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;

import java.util.List;

/**
 * The cover photo grid: one cell per cover, then an empty "add" cell while fewer than maxCount.
 */
public class CoverAdapter extends BaseAdapter {

    private List<CoverVideoInfo.CoverItem> items;
    private final Context context;
    /**
     * Starts at 0, so no add cell appears until setMaxCount sets a limit above the item count.
     */
    private int maxCount;

    public CoverAdapter(List<CoverVideoInfo.CoverItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    public void setData(List<CoverVideoInfo.CoverItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With maxCount 3, two items give three cells, the last being the add cell. Three items
        // give three cells and no add cell.
        return items.size() < maxCount ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it gets null.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A 1080-pixel-wide grid gives cells 360 pixels high. Before layout, when the width is
        // still 0, the height falls back to 100dp.
        int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (100 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        // Positions below the item count show a cover loaded by Glide with a placeholder, and the
        // one position after them is the add cell.
        if (position < items.size()) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(context).load(items.get(position).coverUrl).placeholder(R.drawable.default_image).into(image);
        } else {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(30);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(Color.parseColor("#999999"));
            add.setBackgroundColor(Color.parseColor("#F0F0F0"));
            cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return cell;
    }
}

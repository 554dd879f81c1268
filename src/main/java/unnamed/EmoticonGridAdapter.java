/*
 * Feeds one page of the emoticon keyboard into a grid. The constructor copies the page's emoticons
 * and then adds null cells for the delete button, recording which position is the delete cell.
 * getView reuses cells through a ViewHolder, lets the item binder fill each cell, and then sizes
 * the cell from the height the page has received. The height limits are fixed the first time a
 * cell is sized, so setHeightRatio must be called before the grid is first laid out.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;

import java.util.ArrayList;

/**
 * Grid adapter of one emoticon page: the page's emoticons, plus an empty delete cell after them
 * (FOLLOW) or in the page's last cell (LAST). The item binder fills each cell; cells grow with the
 * page's height up to heightRatio times their default height.
 */
public class EmoticonGridAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<T> emoticonList = new ArrayList<>();
    protected EmoticonPageEntity pageEntity;
    protected InputListener listener;
    protected EmoticonItemBinder itemBinder;
    /**
     * Ratio of the largest to the default cell height; it is read only while maxItemHeight is
     * still 0.
     */
    protected double heightRatio = 2;
    protected final int defaultItemHeight;
    protected int itemHeight;
    /**
     * 0 means not yet computed; the first adjustLayoutSize call sets both limits, and they then
     * stay fixed.
     */
    protected int maxItemHeight;
    protected int minItemHeight;
    /**
     * -1 means the page has no delete cell, so isDelBtn is false for every position.
     */
    protected int delBtnPosition = -1;

    @SuppressWarnings("unchecked")
    public EmoticonGridAdapter(Context context, EmoticonPageEntity pageEntity, InputListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.pageEntity = pageEntity;
        this.listener = listener;
        this.defaultItemHeight = (int) context.getResources().getDimension(R.dimen.item_emoticon_size);
        this.itemHeight = defaultItemHeight;
        // The page's list is copied, so the null cells added below never change the page's own
        // list.
        if (pageEntity.getEmoticonList() != null) {
            emoticonList.addAll(pageEntity.getEmoticonList());
        }
        addDelBtn();
    }

    private void addDelBtn() {
        EmoticonPageEntity.DelBtnStatus status = pageEntity.getDelBtnStatus();
        if (status == EmoticonPageEntity.DelBtnStatus.FOLLOW) {
            // FOLLOW: with 20 emoticons the delete cell is position 20 and the count becomes 21.
            delBtnPosition = emoticonList.size();
            emoticonList.add(null);
        } else if (status == EmoticonPageEntity.DelBtnStatus.LAST) {
            // LAST pads with null cells up to lines times rows. Example: 3 by 7 with 20 emoticons
            // adds one null, and the delete cell is 20. When the page already holds that many or
            // more, no cell is added and the last emoticon's position is reported as the delete
            // cell.
            int cells = pageEntity.getLine() * pageEntity.getRow();
            while (emoticonList.size() < cells) {
                emoticonList.add(null);
            }
            delBtnPosition = emoticonList.size() - 1;
        }
    }

    public boolean isDelBtn(int position) {
        return position == delBtnPosition;
    }

    public void setHeightRatio(double heightRatio) {
        this.heightRatio = heightRatio;
    }

    public void setItemBinder(EmoticonItemBinder itemBinder) {
        this.itemBinder = itemBinder;
    }

    @Override
    public int getCount() {
        return emoticonList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for padding and delete cells.
        return emoticonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout's root size is ignored; adjustLayoutSize
            // sets it on every call.
            convertView = mInflater.inflate(R.layout.item_emoticon, null);
            holder.rootView = convertView;
            holder.layoutRoot = (LinearLayout) convertView.findViewById(R.id.ly_root);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_emoticon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding comes before sizing, so the size set by adjustLayoutSize wins over anything the
        // binder sets on the root.
        bindView(position, parent, holder);
        adjustLayoutSize(holder, parent);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(int position, ViewGroup parent, ViewHolder holder) {
        if (itemBinder != null) {
            // Without a binder the cell stays as inflated; padding and delete cells pass a null
            // item.
            itemBinder.onBindView(position, parent, holder, emoticonList.get(position), isDelBtn(position));
        }
    }

    /**
     * The cell takes the page's height divided by its lines, kept between the default height and
     * heightRatio times it.
     */
    protected void adjustLayoutSize(ViewHolder holder, ViewGroup parent) {
        // Only when itemHeight differs from the dimension default is the image given that height.
        if (defaultItemHeight != itemHeight) {
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        maxItemHeight = maxItemHeight != 0 ? maxItemHeight : (int) (itemHeight * heightRatio);
        minItemHeight = minItemHeight != 0 ? minItemHeight : itemHeight;
        // The grid's parent is taken as the page; before it is measured its height is 0, and the
        // cell falls back to the minimum.
        int pageHeight = parent.getParent() instanceof View ? ((View) parent.getParent()).getMeasuredHeight() : 0;
        // Example: page 600 px, 3 lines and default 90 gives 200, which is capped to 180 (90 times
        // 2). A line count of 0 is treated as 1 to avoid dividing by zero.
        int height = Math.max(Math.min(pageHeight / Math.max(pageEntity.getLine(), 1), maxItemHeight), minItemHeight);
        holder.layoutRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout layoutRoot;
        public ImageView imageView;
    }
}

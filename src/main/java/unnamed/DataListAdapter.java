/*
 * Holds a list of items as the data source for an AdapterView, reporting its size, its items and
 * position-based ids. Each mutating helper calls notifyDataSetChanged afterwards so the attached
 * view refreshes, except setItems. Both constructors call setContext, so the inflater is ready
 * before any view is built.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类就相当于数据源
 */
public class DataListAdapter<T> extends BaseAdapter {

    protected Context ctx;
    protected LayoutInflater inflater;
    public List<T> items = new ArrayList<>();

    public DataListAdapter(Context ctx) {
        this.setContext(ctx);
    }

    public DataListAdapter(Context ctx, List<T> items) {
        this.setContext(ctx);
        // Keeps the caller's list object itself, not a copy, so later changes made through either
        // reference show up in both.
        this.items = items;
    }

    public void setContext(Context ctx) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    public void setItems(List<T> items) {
        // Swaps the list without calling notifyDataSetChanged, so the caller must notify the
        // adapter itself before the view reflects the new data.
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void addAllItems(List<T> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void add(T object) {
        this.items.add(object);
        this.notifyDataSetChanged();
    }

    public void remove(int index) {
        this.items.remove(index);
        this.notifyDataSetChanged();
    }

    public void removeAll() {
        // Removing the list's own elements from itself empties it, with the same result as clear.
        this.items.removeAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int idx) {
        return this.items.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        // The id is just the position, so an item's id shifts when items before it are added or
        // removed.
        return idx;
    }

    /**
     * 获取item内容视图
     * <p>
     * idx item序号
     * view 转换视图
     * parent 父视图
     */
    @Override
    public View getView(int idx, View view, ViewGroup parent) {
        return null;
    }

    //清空数据源
    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }
}

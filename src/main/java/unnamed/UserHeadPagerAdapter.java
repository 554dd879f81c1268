/*
 * Pager adapter whose pages are ready-made preview views from a caller-supplied list.
 * instantiateItem adds the view at the requested position to the container and returns that view
 * as the page key, and isViewFromObject compares by identity.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.home.ui.widget.UserHeadPreviewView;

import java.util.List;

public class UserHeadPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<UserHeadPreviewView> headViews;

    public UserHeadPagerAdapter(List<UserHeadPreviewView> headViews,Context context) {
        // The list is kept by reference, and addHead and clearHeads change the caller's list too.
        this.headViews = headViews;
        this.mContext = context;
    }

    public void addHead(UserHeadPreviewView view) {
        headViews.add(view);
        notifyDataSetChanged();
    }

    public void clearHeads() {
        headViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // This keeps the base position policy; whether existing pages get refreshed after
        // clearHeads depends on PagerAdapter.
        return super.getItemPosition(object);
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position in the current list rather than using the object passed
        // in. The list must still contain that position when the pager destroys the page.
        container.removeView(headViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View headView = headViews.get(position);
        container.addView(headView);
        return headView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return headViews == null ? 0 : headViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

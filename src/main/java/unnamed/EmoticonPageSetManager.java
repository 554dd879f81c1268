/*
 * Flattens a list of page sets into one run of pager positions, where position p falls in the
 * first set whose running page count exceeds p. getCount, getPageEntity and
 * getPageSetStartPosition all walk the list in the order the sets were added. They agree with each
 * other only while no set changes its page count between calls.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;

/**
 * Pager adapter over every page of the emoticon sets, set after set in the order added.
 */
public class EmoticonPageSetManager extends PagerAdapter {
    private final ArrayList<PageSetEntity> pageSetEntityList = new ArrayList<>();

    /**
     * Returns the live list, so sets added through it skip the null check in addPageSetEntity.
     */
    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return pageSetEntityList;
    }

    public void addPageSetEntity(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null) {
            pageSetEntityList.add(pageSetEntity);
        }
    }

    /**
     * Pager position of the first page of a set, or 0 for a set not added here.
     */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int position = 0;
        for (PageSetEntity entity : pageSetEntityList) {
            // Matches by identity, not equals. Example: with sets of 3 and 5 pages, the second set
            // starts at position 3.
            if (entity == pageSetEntity) {
                return position;
            }
            position += entity.getPageCount();
        }
        return 0;
    }

    public EmoticonPageEntity getPageEntity(int position) {
        for (PageSetEntity entity : pageSetEntityList) {
            if (position < entity.getPageCount()) {
                return (EmoticonPageEntity) entity.getPageEntityList().get(position);
            }
            // Example: with sets of 3 and 5 pages, position 4 skips the first set and becomes page
            // 1 of the second. Position 8 or more returns null.
            position -= entity.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity entity : pageSetEntityList) {
            count += entity.getPageCount();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getPageEntity(position).instantiateItem(container, position);
        // addView fails on a view that already has a parent, so a reused page view is first
        // detached from wherever it was.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

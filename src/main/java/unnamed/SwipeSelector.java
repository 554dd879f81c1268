/*
 * Drives a ViewPager of text pages from a list of SwipeItems, acting as both its adapter and its
 * page-change listener. Each page shows an item's title and optional description between a
 * previous arrow and a next arrow, with one indicator circle per item in a separate container.
 * Selection flows one way: selectItem, selectItemByValue, the arrows and swipes all move the
 * ViewPager, and onPageSelected then updates the circles, the arrows and selectedPosition, then
 * notifies the OnItemSelectedListener. Instances come from Builder, and setItems supplies the
 * list.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.HONEYCOMB;
import static android.os.Build.VERSION_CODES.HONEYCOMB_MR1;
import static android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
import static android.os.Build.VERSION_CODES.M;
import static android.view.Gravity.CENTER_HORIZONTAL;
import static android.view.Gravity.END;
import static android.view.Gravity.START;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.R;

import java.util.List;

public class SwipeSelector extends PagerAdapter implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores selectedPosition.
     */
    private static final String KEY_CURRENT_POSITION = "STATE_CURRENT_POSITION";

    /**
     * Tag on every indicator circle; its presence tells updateIndicators that the circles are
     * already built.
     */
    private static final String TAG_CIRCLE = "TAG_CIRCLE";

    /**
     * Tag on an arrow that is hidden and unclickable, so updatePrevButton and updateNextButton
     * fade it back in only once.
     */
    private static final String TAG_HIDDEN = "TAG_HIDDEN";

    private final Context context;

    private List<SwipeItem> items;

    /**
     * Shared by all circles: a circleSize square with circleMarginLeft as its left margin.
     */
    private final LinearLayout.LayoutParams circleParams;

    private final ViewPager viewPager;

    private final ViewGroup indicatorContainer;

    private final ShapeDrawable unselectedCircle;

    private final ShapeDrawable selectedCircle;

    /**
     * Index of the item whose circle is drawn selected. setItems sets it to 0; after that only
     * updateIndicators changes it.
     */
    private int selectedPosition;

    private Typeface typeface;

    /**
     * Style resource ids, or -1 to keep the layout's own style. descriptionGravity holds a Gravity
     * value from toGravity, or -1.
     */
    private final int titleTextAppearance;

    private final int descriptionTextAppearance;

    private final int descriptionGravity;

    private final ImageView prevButton;

    private final ImageView nextButton;

    /**
     * Page padding in pixels. The side values add each arrow icon's intrinsic width so that text
     * does not sit under the arrows.
     */
    private final int verticalPadding;

    private final int leftPadding;

    private final int rightPadding;

    private OnItemSelectedListener listener;

    private SwipeSelector(Builder builder) {
        // viewPager, prevButton and nextButton are dereferenced here, and both icon ids are loaded
        // as drawables, so the Builder must have them set before build.
        context = builder.viewPager.getContext();

        viewPager = builder.viewPager;
        viewPager.addOnPageChangeListener(this);

        indicatorContainer = builder.indicatorContainer;
        circleParams = new LinearLayout.LayoutParams(builder.circleSize,
                builder.circleSize);
        circleParams.leftMargin = builder.circleMarginLeft;
        unselectedCircle = ShapeDrawableFactory.createCircle(
                builder.circleSize, builder.unselectedColor);
        selectedCircle = ShapeDrawableFactory.createCircle(
                builder.circleSize, builder.selectedColor);

        // A typeface is loaded from assets only for a non-null, non-empty fontPath; otherwise the
        // pages keep their layout's font.
        if (builder.fontPath != null
                && (SDK_INT >= HONEYCOMB && !builder.fontPath.isEmpty() || builder.fontPath
                .length() > 0)) {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    builder.fontPath);
        }

        titleTextAppearance = builder.titleTextAppearance;
        descriptionTextAppearance = builder.descriptionTextAppearance;
        descriptionGravity = toGravity(builder.descriptionGravity);

        prevButton = builder.prevButton;
        prevButton.setImageResource(builder.prevIcon);

        nextButton = builder.nextButton;
        nextButton.setImageResource(builder.nextIcon);

        // Example: if ScreenUtil.dpToPx returns 32 for 16 and the prev icon is 48 px wide,
        // leftPadding is 32 + 48 = 80.
        verticalPadding = (int) ScreenUtil.dpToPx(context, 16.0F);
        leftPadding = verticalPadding
                + ContextCompat.getDrawable(context, builder.prevIcon)
                        .getIntrinsicWidth();
        rightPadding = verticalPadding
                + ContextCompat.getDrawable(context, builder.nextIcon)
                        .getIntrinsicWidth();

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The first page has nothing before it, so the prev arrow starts hidden with no animation,
        // while the next arrow starts shown.
        prevButton.setTag(TAG_HIDDEN);
        prevButton.setClickable(false);
        setAlphaCompat(0, prevButton);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Resets selection to the first item. The circles are removed and built again for the new
     * list.
     */
    public void setItems(List<SwipeItem> items) {
        this.items = items;
        this.selectedPosition = 0;
        // Clearing the container makes updateIndicators take its build path, which neither changes
        // selectedPosition nor calls the listener.
        indicatorContainer.removeAllViews();
        updateIndicators(0);
        // The adapter is refreshed before the jump to page 0, so the ViewPager sees the new count.
        notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    public SwipeItem getSelectedItem() {
        // items is still null until setItems has run.
        return items.get(selectedPosition);
    }

    public void selectItem(int position, boolean smoothScroll) {
        // Only the ViewPager moves here; selectedPosition and the listener follow later through
        // onPageSelected.
        if (position < 0 || position >= items.size()) {
            throw new IndexOutOfBoundsException(
                    "This SwipeSelector does not have an item at position "
                            + position + ".");
        }
        viewPager.setCurrentItem(position, smoothScroll);
    }

    /**
     * The first item whose value equals the argument wins. Each item's getValue must be non-null,
     * and no match throws IllegalArgumentException.
     */
    public void selectItemByValue(@NonNull String value, boolean smoothScroll) {
        boolean itemExists = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getValue().equals(value)) {
                itemExists = true;
                viewPager.setCurrentItem(i, smoothScroll);
                break;
            }
        }

        if (!itemExists) {
            throw new IllegalArgumentException(
                    "This SwipeSelector does not have an item with the given value "
                            + value + ".");
        }
    }

    /**
     * Only the selected index is saved; the items must be set again before that index means
     * anything.
     */
    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CURRENT_POSITION, selectedPosition);
        return bundle;
    }

    public void onRestoreInstanceState(Bundle state) {
        // Jumps without animation. If the index differs from the page shown, onPageSelected brings
        // the circles and arrows in line.
        viewPager.setCurrentItem(state.getInt(KEY_CURRENT_POSITION), false);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh page view is inflated for each position and returned as the page key, which
        // isViewFromObject compares with equals.
        LinearLayout content = (LinearLayout) View.inflate(context,
                R.layout.swipeselector_content_item, null);
        TextView title = (TextView) content
                .findViewById(R.id.swipeselector_content_title);
        TextView description = (TextView) content
                .findViewById(R.id.swipeselector_content_description);

        SwipeItem item = items.get(position);
        title.setText(item.getTitle());
        // A null description is set to GONE rather than shown empty.
        if (item.getDescription() == null) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(item.getDescription());
        }

        // The typeface is applied first; any text appearance is then applied over it.
        if (typeface != null) {
            title.setTypeface(typeface);
            description.setTypeface(typeface);
        }

        if (titleTextAppearance != -1) {
            applyTextAppearance(title, titleTextAppearance);
        }
        if (descriptionTextAppearance != -1) {
            applyTextAppearance(description, descriptionTextAppearance);
        }
        if (descriptionGravity != -1) {
            description.setGravity(descriptionGravity);
        }

        content.setPadding(leftPadding, verticalPadding, rightPadding,
                verticalPadding);
        container.addView(content);
        return content;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reports 0 before setItems, so the ViewPager can be attached while items is still null.
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // An empty list has no circles or arrows to update.
        if (getCount() == 0) {
            return;
        }
        updateIndicators(position);
        updatePrevButton(position);
        updateNextButton(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        // Prev moves back one page only from position 1 or higher. Next asks for selectedPosition
        // + 1, which the ViewPager limits to its last page.
        if (view.equals(prevButton) && selectedPosition >= 1) {
            viewPager.setCurrentItem(selectedPosition - 1, true);
        } else if (view.equals(nextButton)
                && selectedPosition <= (getCount() - 1)) {
            viewPager.setCurrentItem(selectedPosition + 1, true);
        }
    }

    /**
     * A call with no circles present builds one circle per item, tagged TAG_CIRCLE and sized by circleParams.
     * Later calls only swap two drawables, so a circle's child index must equal its item position.
     */
    private void updateIndicators(int position) {
        if (indicatorContainer.findViewWithTag(TAG_CIRCLE) == null) {
            for (int i = 0; i < getCount(); i++) {
                ImageView normalCircle = (ImageView) View.inflate(context,
                        R.layout.swipeselector_circle_item, null);
                if (i == position) {
                    normalCircle.setImageDrawable(selectedCircle);
                } else {
                    normalCircle.setImageDrawable(unselectedCircle);
                }
                normalCircle.setLayoutParams(circleParams);
                normalCircle.setTag(TAG_CIRCLE);
                indicatorContainer.addView(normalCircle);
            }
        } else {
            // The old circle is cleared before the new one is set, so when both indices are equal
            // the circle still ends up selected.
            ImageView unselectedCircleView = (ImageView) indicatorContainer
                    .getChildAt(selectedPosition);
            ImageView selectedCircleView = (ImageView) indicatorContainer
                    .getChildAt(position);
            unselectedCircleView.setImageDrawable(unselectedCircle);
            selectedCircleView.setImageDrawable(selectedCircle);
            selectedPosition = position;
            // The listener hears every swap, including ones caused by setCurrentItem from code,
            // but not the build done by setItems.
            if (listener != null) {
                listener.onItemSelected(getSelectedItem());
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void applyTextAppearance(TextView textView, int textAppearance) {
        // From API 23 the setTextAppearance overload without a context is used; older versions
        // need the overload that takes a context.
        if (SDK_INT >= M) {
            textView.setTextAppearance(textAppearance);
        } else {
            textView.setTextAppearance(textView.getContext(), textAppearance);
        }
    }

    /**
     * Maps the attribute values -1, 0, 1 and 2 to no gravity, START, CENTER_HORIZONTAL and END;
     * any other value throws. A Builder whose gravity was never set passes 0, which gives START.
     */
    private int toGravity(int descriptionGravity) {
        int gravity;
        switch (descriptionGravity) {
        case -1:
            gravity = -1;
            break;
        case 0:
            gravity = START;
            break;
        case 1:
            gravity = CENTER_HORIZONTAL;
            break;
        case 2:
            gravity = END;
            break;
        default:
            throw new IllegalArgumentException(
                    "Invalid value specified for swipe_descriptionGravity. "
                            + "Use \"left\", \"center\", \"right\" or leave blank for default.");
        }
        return gravity;
    }

    private void updatePrevButton(int position) {
        // Hides the prev arrow on the first page. On any later page the arrow is shown again only
        // if its tag marks it hidden, so repeated selections do not restart the fade.
        if (position < 1) {
            prevButton.setTag(TAG_HIDDEN);
            prevButton.setClickable(false);
            animateAlpha(0, prevButton);
        } else if (TAG_HIDDEN.equals(prevButton.getTag())) {
            prevButton.setTag(null);
            prevButton.setClickable(true);
            animateAlpha(1, prevButton);
        }
    }

    private void updateNextButton(int position) {
        // The same rule applies to the next arrow at the last index; for example, with 4 items,
        // selecting 3 hides it and selecting 2 brings it back.
        if (position == (getCount() - 1)) {
            nextButton.setTag(TAG_HIDDEN);
            nextButton.setClickable(false);
            animateAlpha(0, nextButton);
        } else if (TAG_HIDDEN.equals(nextButton.getTag())) {
            nextButton.setTag(null);
            nextButton.setClickable(true);
            animateAlpha(1, nextButton);
        }
    }

    private void animateAlpha(float alpha, ImageView imageView) {
        // Fades over 120 ms where animation is available; below HONEYCOMB_MR1 the alpha is set at
        // once.
        if (SDK_INT >= ICE_CREAM_SANDWICH) {
            imageView.animate().alpha(alpha).setDuration(120).start();
        } else if (SDK_INT >= HONEYCOMB_MR1) {
            ObjectAnimator
                    .ofFloat(imageView, "alpha", alpha == 1 ? 0 : alpha,
                            alpha == 1 ? alpha : 0).setDuration(120).start();
        } else {
            setAlphaCompat(alpha, imageView);
        }
    }

    private void setAlphaCompat(float alpha, ImageView imageView) {
        // Before HONEYCOMB, setAlpha takes an int from 0 to 255, so 1.0 becomes 255 and 0.5
        // becomes 127.
        if (SDK_INT >= HONEYCOMB) {
            imageView.setAlpha(alpha);
        } else {
            int intAlpha = (int) (255 * alpha);
            imageView.setAlpha(intAlpha);
        }
    }

    /**
     * Plain setters with no checks. Int fields left unset stay 0, which differs from the -1 that
     * turns off text appearances and description gravity.
     */
    public static class Builder {

        private ViewPager viewPager;

        private ViewGroup indicatorContainer;

        private int circleSize;

        private int circleMarginLeft;

        private int unselectedColor;

        private int selectedColor;

        private int prevIcon;

        private int nextIcon;

        private ImageView prevButton;

        private ImageView nextButton;

        private String fontPath;

        private int titleTextAppearance;

        private int descriptionTextAppearance;

        private int descriptionGravity;

        public Builder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder setIndicatorContainer(ViewGroup indicatorContainer) {
            this.indicatorContainer = indicatorContainer;
            return this;
        }

        public Builder setCircleSize(int circleSize) {
            this.circleSize = circleSize;
            return this;
        }

        public Builder setCircleMarginLeft(int circleMarginLeft) {
            this.circleMarginLeft = circleMarginLeft;
            return this;
        }

        public Builder setUnselectedColor(int unselectedColor) {
            this.unselectedColor = unselectedColor;
            return this;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setPrevIcon(int prevIcon) {
            this.prevIcon = prevIcon;
            return this;
        }

        public Builder setNextIcon(int nextIcon) {
            this.nextIcon = nextIcon;
            return this;
        }

        public Builder setPrevButton(ImageView prevButton) {
            this.prevButton = prevButton;
            return this;
        }

        public Builder setNextButton(ImageView nextButton) {
            this.nextButton = nextButton;
            return this;
        }

        public Builder setFontPath(String fontPath) {
            this.fontPath = fontPath;
            return this;
        }

        public Builder setTitleTextAppearance(int titleTextAppearance) {
            this.titleTextAppearance = titleTextAppearance;
            return this;
        }

        public Builder setDescriptionTextAppearance(
                int descriptionTextAppearance) {
            this.descriptionTextAppearance = descriptionTextAppearance;
            return this;
        }

        public Builder setDescriptionGravity(int descriptionGravity) {
            this.descriptionGravity = descriptionGravity;
            return this;
        }

        public SwipeSelector build() {
            return new SwipeSelector(this);
        }

    }

}

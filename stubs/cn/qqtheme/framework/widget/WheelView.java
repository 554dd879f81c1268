package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidPicker 1.5's WheelView (AndroidPicker is not on Maven Central): a vertical wheel of text
 * items. The selected item sits in the middle between two divider lines, {@link #setOffset(int)} items show above and
 * below it; dragging turns the wheel by whole items (round and round unless the cycle is disabled) and reports the
 * new selection when the finger lifts.
 */
public class WheelView extends View {

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /** The lines above and below the selected item. */
    public static class DividerConfig {
        private int color = 0xFF83CDE6;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public int getColor() {
            return color;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private boolean cycleDisable;
    private int offset = 3;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF0288CE;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener onItemSelectListener;
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setItems(List<String> newItems, int index) {
        items.clear();
        items.addAll(newItems);
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        requestLayout();
        invalidate();
    }

    public List<String> getItems() {
        return items;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            invalidate();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setOffset(int offset) {
        this.offset = Math.max(1, offset);
        requestLayout();
    }

    public void setTextColor(int normal, int focus) {
        textColorNormal = normal;
        textColorFocus = focus;
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config;
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) paint.getTextSize() * 3;
        for (String item : items) {
            width = Math.max(width, (int) paint.measureText(item) + (int) paint.getTextSize());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight() * (offset * 2 + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (!items.isEmpty()) {
            for (int i = -offset - 1; i <= offset + 1; i++) {
                int index = selectedIndex + i;
                if (cycleDisable && (index < 0 || index >= items.size())) {
                    continue;
                }
                index = ((index % items.size()) + items.size()) % items.size();
                float y = centerY + i * itemHeight + dragOffset;
                paint.setColor(i == 0 ? textColorFocus : textColorNormal);
                canvas.drawText(items.get(index), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
        paint.setColor(dividerConfig.getColor());
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        paint.setColor(Color.BLACK);
    }

    /**
     * The wheel moves only while the finger drags, and it stops on the item under it when the
     * finger lifts. AndroidPicker's wheel also keeps turning after a fling and settles onto an
     * item with an animation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = itemHeight();
                while (Math.abs(dragOffset) >= itemHeight) {
                    int step = dragOffset > 0 ? -1 : 1;
                    int next = selectedIndex + step;
                    if (cycleDisable && (next < 0 || next >= items.size())) {
                        dragOffset = 0;
                        break;
                    }
                    selectedIndex = ((next % items.size()) + items.size()) % items.size();
                    dragOffset += step * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (onItemSelectListener != null) {
                    onItemSelectListener.onSelected(selectedIndex);
                }
                return true;
            default:
                return true;
        }
    }
}

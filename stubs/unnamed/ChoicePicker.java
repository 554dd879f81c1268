/*
 * Confirming reports the wheel's index and its item, but reports nothing when no listener is set
 * or the list is empty.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Stand-in for AndroidPicker 1.5's SinglePicker under the app's name: one wheel of text choices.
 */
public class ChoicePicker extends PickerDialog {

    public interface ChoiceListener {
        void onChoiceSelected(int index, String item);
    }

    private final List<String> items;
    private int selectedIndex;
    private ChoiceListener listener;
    private WheelView wheelView;

    public ChoicePicker(Activity activity, String[] items) {
        super(activity);
        this.items = Arrays.asList(items);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createRow();
        wheelView = createWheelView();
        wheelView.setItems(items, selectedIndex);
        row.addView(wheelView);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null && !items.isEmpty()) {
            int index = wheelView.getSelectedIndex();
            listener.onChoiceSelected(index, items.get(index));
        }
    }
}

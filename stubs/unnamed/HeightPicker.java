package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Stand-in for AndroidPicker 1.5's NumberPicker under the app's name: one wheel of numbers from a range, with a
 * unit label after it.
 */
public class HeightPicker extends PickerDialog {

    public interface NumberListener {
        void onNumberSelected(int index, Number item);
    }

    private final List<Integer> numbers = new ArrayList<>();
    private int selectedValue;
    private String label = "";
    private NumberListener listener;
    private WheelView wheelView;

    public HeightPicker(Activity activity) {
        super(activity);
    }

    /** The numbers from start to end (both included), step apart. */
    public void setRange(int start, int end, int step) {
        numbers.clear();
        for (int value = start; value <= end; value += step) {
            numbers.add(value);
        }
    }

    /** The number selected when the picker opens (the first one when the range lacks it). */
    public void setSelectedItem(int value) {
        selectedValue = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnNumberPickListener(NumberListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> items = new ArrayList<>();
        for (Integer number : numbers) {
            items.add(String.valueOf(number));
        }
        LinearLayout row = createRow();
        wheelView = createWheelView();
        wheelView.setItems(items, Math.max(0, numbers.indexOf(selectedValue)));
        row.addView(wheelView);
        row.addView(createLabelView(label));
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null && !numbers.isEmpty()) {
            int index = wheelView.getSelectedIndex();
            listener.onNumberSelected(index, numbers.get(index));
        }
    }
}

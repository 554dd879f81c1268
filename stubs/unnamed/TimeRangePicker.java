package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Stand-in for AndroidPicker 1.5's DoublePicker under the app's name: two wheels (a start and an end), each after
 * its label.
 */
public class TimeRangePicker extends PickerDialog {

    public interface OnPickListener {
        void onPicked(int startIndex, int endIndex);
    }

    private final List<String> firstData;
    private final List<String> secondData;
    private int firstIndex;
    private int secondIndex;
    private String firstLabel = "";
    private String secondLabel = "";
    private OnPickListener listener;
    private WheelView firstWheel;
    private WheelView secondWheel;

    public TimeRangePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        this.firstData = firstData;
        this.secondData = secondData;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    /** The labels shown before the first and before the second wheel, e.g. "" and "至". */
    public void setLabels(String firstLabel, String secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createRow();
        firstWheel = createWheelView();
        firstWheel.setItems(firstData, firstIndex);
        secondWheel = createWheelView();
        secondWheel.setItems(secondData, secondIndex);
        row.addView(createLabelView(firstLabel));
        row.addView(firstWheel);
        row.addView(createLabelView(secondLabel));
        row.addView(secondWheel);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onPicked(firstWheel.getSelectedIndex(), secondWheel.getSelectedIndex());
        }
    }
}

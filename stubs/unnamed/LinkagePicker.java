/*
 * Each wheel is filled from the provider using the selected indexes of the wheels before it. A
 * change in the first wheel resets the second and third wheels to index 0, and a change in the
 * second resets the third. A null list from the provider shows an empty wheel, and with two wheels
 * the third value reported is null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Stand-in for AndroidPicker 1.5's LinkagePicker under the app's name: two or three wheels where each wheel's items
 * depend on the items chosen in the wheels before it (from the DataProvider).
 */
public class LinkagePicker extends PickerDialog {

    public interface DataProvider {
        /** True for two wheels, false for three. */
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnLinkageSelectedListener {
        /** third is null with two wheels. */
        void onLinkageSelected(String first, String second, String third);
    }

    private final DataProvider provider;
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    private boolean firstHidden;
    private OnLinkageSelectedListener listener;
    protected WheelView firstWheel;
    protected WheelView secondWheel;
    protected WheelView thirdWheel;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        setSelectedIndex(firstIndex, secondIndex, 0);
    }

    public void setSelectedIndex(int firstIndex, int secondIndex, int thirdIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;
    }

    /** Hides the first wheel (its selected item still counts). */
    public void setFirstHidden(boolean hidden) {
        firstHidden = hidden;
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createRow();
        firstWheel = createWheelView();
        secondWheel = createWheelView();
        firstWheel.setItems(provider.provideFirstData(), firstIndex);
        firstWheel.setVisibility(firstHidden ? View.GONE : View.VISIBLE);
        row.addView(firstWheel);
        row.addView(secondWheel);
        if (!provider.isOnlyTwo()) {
            thirdWheel = createWheelView();
            row.addView(thirdWheel);
        }
        fillSecond(secondIndex);
        fillThird(thirdIndex);
        firstWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                fillSecond(0);
                fillThird(0);
            }
        });
        secondWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                fillThird(0);
            }
        });
        return row;
    }

    private void fillSecond(int index) {
        secondWheel.setItems(orEmpty(provider.provideSecondData(firstWheel.getSelectedIndex())), index);
    }

    private void fillThird(int index) {
        if (thirdWheel != null) {
            thirdWheel.setItems(orEmpty(provider.provideThirdData(firstWheel.getSelectedIndex(), secondWheel.getSelectedIndex())), index);
        }
    }

    private static List<String> orEmpty(List<String> items) {
        return items == null ? new ArrayList<String>() : items;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onLinkageSelected(firstWheel.getSelectedItem(), secondWheel.getSelectedItem(),
                    thirdWheel == null ? null : thirdWheel.getSelectedItem());
        }
    }
}

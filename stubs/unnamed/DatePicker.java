/*
 * The month and day wheels are refilled when the year or month changes, and fillMonths and
 * fillDays clamp the kept value into the new range; with the range starting 2000-03-15, moving the
 * year to 2000 while March 10 is shown turns the day to 15. The listener gets zero-padded strings,
 * such as "2000", "03", "15".
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Stand-in for AndroidPicker 1.5's DatePicker under the app's name: year, month and day wheels limited to a range;
 * the month and day wheels follow the chosen year and month. The pick is reported as "1990", "01", "01".
 */
public class DatePicker extends PickerDialog {

    public interface DateListener {
        void onDateSelected(String year, String month, String day);
    }

    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2020, endMonth = 12, endDay = 31;
    private int selectedYear = 1970, selectedMonth = 1, selectedDay = 1;
    private DateListener listener;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(DateListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createRow();
        yearWheel = createWheelView();
        monthWheel = createWheelView();
        dayWheel = createWheelView();
        row.addView(yearWheel);
        row.addView(createLabelView("年"));
        row.addView(monthWheel);
        row.addView(createLabelView("月"));
        row.addView(dayWheel);
        row.addView(createLabelView("日"));
        List<String> years = numbers(startYear, endYear);
        yearWheel.setItems(years, years.indexOf(pad(selectedYear)));
        fillMonths(selectedMonth);
        fillDays(selectedDay);
        yearWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                fillMonths(value(monthWheel));
                fillDays(value(dayWheel));
            }
        });
        monthWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                fillDays(value(dayWheel));
            }
        });
        return row;
    }

    /** The months of the selected year within the range, keeping the given month where it is allowed. */
    private void fillMonths(int keep) {
        int year = value(yearWheel);
        int first = year == startYear ? startMonth : 1;
        int last = year == endYear ? endMonth : 12;
        monthWheel.setItems(numbers(first, last), Math.max(first, Math.min(keep, last)) - first);
    }

    /** The days of the selected month within the range, keeping the given day where it is allowed. */
    private void fillDays(int keep) {
        int year = value(yearWheel);
        int month = value(monthWheel);
        int first = year == startYear && month == startMonth ? startDay : 1;
        int last = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            last = Math.min(last, endDay);
        }
        dayWheel.setItems(numbers(first, last), Math.max(first, Math.min(keep, last)) - first);
    }

    private static int value(WheelView wheelView) {
        return Integer.parseInt(wheelView.getSelectedItem());
    }

    private static List<String> numbers(int first, int last) {
        List<String> items = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            items.add(pad(i));
        }
        return items;
    }

    private static String pad(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDateSelected(yearWheel.getSelectedItem(), monthWheel.getSelectedItem(), dayWheel.getSelectedItem());
        }
    }
}

// Stand-in for Android-PickerView 4.1's TimePickerView: one NumberPicker per shown field, kept within the range.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar cal = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) cal.setTimeInMillis(options.date.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int column = i;
            pickers[i] = addColumn(options.label == null ? null : options.label[i]);
            pickers[i].setOnValueChangedListener((p, old, v) -> { apply(column, v); refresh(); });
        }
        refresh();
    }

    /** Sets one field; month is 1-based, and the day is cut to the month's length. */
    private void apply(int column, int value) {
        int day = column == 2 ? value : cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        if (column != 2) cal.set(FIELDS[column], column == 1 ? value - 1 : value);
        cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void refresh() {
        if (options.startDate != null && cal.before(options.startDate)) cal.setTimeInMillis(options.startDate.getTimeInMillis());
        if (options.endDate != null && cal.after(options.endDate)) cal.setTimeInMillis(options.endDate.getTimeInMillis());
        // Only the year column follows the range here, and other picks outside it are pulled back
        // by the clamp above, whereas the library also narrows the month and day wheels at the
        // range ends.
        int[] min = {options.startDate == null ? 1900 : options.startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {options.endDate == null ? 2100 : options.endDate.get(Calendar.YEAR), 12,
                cal.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker p = pickers[i];
            if (p == null) continue;
            p.setMinValue(min[i]);
            p.setMaxValue(max[i]);
            p.setValue(cal.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            p.setWrapSelectorWheel(options.cyclic);
        }
    }

    @Override
    protected void onSubmit() {
        for (int i = 0; i < 6; i++) if (pickers[i] != null) apply(i, pickers[i].getValue());
        refresh();
        // Passes null as the view, where the library passes the view that was clicked.
        options.timeSelectListener.onTimeSelect(cal.getTime(), null);
    }
}

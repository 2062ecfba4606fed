// Stand-in for Android-PickerView 4.1's TimePickerView: one NumberPicker per shown field, kept within the range.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] F = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar cal = Calendar.getInstance();

    public TimePickerView(PickerOptions o) {
        super(o);
        if (o.date != null) cal.setTimeInMillis(o.date.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (!o.type[i]) continue;
            final int f = i;
            pickers[i] = addColumn(o.label == null ? null : o.label[i]);
            pickers[i].setOnValueChangedListener((p, old, v) -> { apply(f, v); refresh(); });
        }
        refresh();
    }

    /** Sets one field; month is 1-based, and the day is cut to the month's length. */
    private void apply(int i, int v) {
        int day = i == 2 ? v : cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        if (i != 2) cal.set(F[i], i == 1 ? v - 1 : v);
        cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void refresh() {
        if (o.startDate != null && cal.before(o.startDate)) cal.setTimeInMillis(o.startDate.getTimeInMillis());
        if (o.endDate != null && cal.after(o.endDate)) cal.setTimeInMillis(o.endDate.getTimeInMillis());
        int[] min = {o.startDate == null ? 1900 : o.startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {o.endDate == null ? 2100 : o.endDate.get(Calendar.YEAR), 12,
                cal.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker p = pickers[i];
            if (p == null) continue;
            p.setMinValue(min[i]);
            p.setMaxValue(max[i]);
            p.setValue(cal.get(F[i]) + (i == 1 ? 1 : 0));
            p.setWrapSelectorWheel(o.cyclic);
        }
    }

    @Override
    protected void onSubmit() {
        for (int i = 0; i < 6; i++) if (pickers[i] != null) apply(i, pickers[i].getValue());
        refresh();
        o.timeSelectListener.onTimeSelect(cal.getTime(), null);
    }
}

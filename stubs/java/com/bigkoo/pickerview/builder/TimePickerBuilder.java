// Stand-in for Android-PickerView 4.1's TimePickerBuilder; text size, spacing, offsets and divider are ignored.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions o = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o.context = context;
        o.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) { o.type = type; return this; }

    public TimePickerBuilder setDate(Calendar date) { o.date = date; return this; }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        o.startDate = startDate;
        o.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        o.label = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) { o.cyclic = cyclic; return this; }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { o.outSideCancelable = cancelable; return this; }

    public TimePickerBuilder setSubmitColor(int color) { o.submitColor = color; return this; }

    public TimePickerBuilder setCancelColor(int color) { o.cancelColor = color; return this; }

    public TimePickerBuilder setContentTextSize(int size) { return this; }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) { return this; }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) { return this; }

    public TimePickerBuilder isCenterLabel(boolean center) { return this; }

    public TimePickerBuilder setDividerColor(int color) { return this; }

    public TimePickerView build() { return new TimePickerView(o); }
}

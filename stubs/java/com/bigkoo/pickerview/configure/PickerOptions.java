// Stand-in for Android-PickerView 4.1's PickerOptions: the settings the builders hand to the views.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] label;
    public Calendar date, startDate, endDate;
    public boolean cyclic, outSideCancelable = true;
    public String title;
    public int submitColor, cancelColor;
}

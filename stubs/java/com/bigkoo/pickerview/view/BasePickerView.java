// Stand-in for Android-PickerView 4.1's BasePickerView: an AlertDialog holding a row of NumberPickers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final LinearLayout row;
    private AlertDialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        row = new LinearLayout(options.context);
        row.setGravity(Gravity.CENTER);
    }

    protected NumberPicker addColumn(String label) {
        NumberPicker p = new NumberPicker(options.context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(p);
        if (label != null) {
            TextView t = new TextView(options.context);
            t.setText(label);
            row.addView(t);
        }
        return p;
    }

    /** Called by the submit button with the pickers' current values. */
    protected abstract void onSubmit();

    /**
     * Always builds an AlertDialog here, whereas the library lays the picker over the activity by
     * default and returns null here unless the picker was built as a dialog.
     */
    public Dialog getDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(options.context).setTitle(options.title).setView(row)
                    .setPositiveButton("确定", (d, w) -> onSubmit()).setNegativeButton("取消", null).create();
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        }
        return dialog;
    }

    public void show() {
        getDialog().show();
        if (options.submitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.submitColor);
        if (options.cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}

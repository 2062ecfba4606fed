// Stand-in for Android-PickerView 4.1's OptionsPickerView: one to three linked NumberPicker columns.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        row.removeAllViews();
        Arrays.fill(pickers, null);
        int n = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        for (int i = 0; i < n; i++) {
            final int next = i + 1;
            pickers[i] = addColumn(null);
            pickers[i].setOnValueChangedListener((p, old, v) -> fill(next));
        }
        fill(0);
    }

    /** Refills the columns from the given one on, each from the selection of the columns before it. */
    private void fill(int from) {
        for (int i = from; i < 3 && pickers[i] != null; i++) {
            List<?> items = i == 0 ? items1 : i == 1 ? items2.get(value(0)) : items3.get(value(0)).get(value(1));
            String[] texts = new String[Math.max(1, items.size())];
            Arrays.fill(texts, "");
            for (int k = 0; k < items.size(); k++) {
                Object item = items.get(k);
                texts[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            NumberPicker p = pickers[i];
            p.setDisplayedValues(null);
            p.setMinValue(0);
            p.setMaxValue(texts.length - 1);
            p.setDisplayedValues(texts);
            p.setValue(0);
        }
    }

    private int value(int i) {
        return pickers[i] == null ? 0 : pickers[i].getValue();
    }

    @Override
    protected void onSubmit() {
        // Passes null as the view, where the library passes the view that was clicked.
        options.optionsSelectListener.onOptionsSelect(value(0), value(1), value(2), null);
    }
}

// Stands in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}

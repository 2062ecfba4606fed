// Stand-in for lzy ImagePicker's CropImageView; only its crop Style enum is used (no cropping is done).
package com.lzy.imagepicker.view;

public class CropImageView {
    /**
     * The library's Style also has CIRCLE.
     */
    public enum Style { RECTANGLE }
}

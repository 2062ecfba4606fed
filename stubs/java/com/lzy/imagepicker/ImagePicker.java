// Stand-in for lzy ImagePicker's ImagePicker: holds the picker settings and the extras' names and codes.
// The picker has no camera and no crop, so the camera, crop and crop-size setters do nothing.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Single shared settings object; only the loader, multi-select flag (default on) and select limit
 * (default 9) are kept.
 */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRAS_IMAGES = "IMAGES";
    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private int selectLimit = 9;

    public static ImagePicker getInstance() { return INSTANCE; }

    public ImageLoader getImageLoader() { return imageLoader; }

    public void setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; }

    /**
     * The library stores each of these settings for its camera and crop screens, but here the
     * argument is dropped.
     */
    public void setShowCamera(boolean showCamera) { }

    public boolean isMultiMode() { return multiMode; }

    public void setMultiMode(boolean multiMode) { this.multiMode = multiMode; }

    public void setCrop(boolean crop) { }

    public void setSaveRectangle(boolean saveRectangle) { }

    public int getSelectLimit() { return selectLimit; }

    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }

    public void setStyle(CropImageView.Style style) { }

    public void setFocusWidth(int focusWidth) { }

    public void setFocusHeight(int focusHeight) { }

    public void setOutPutX(int outPutX) { }

    public void setOutPutY(int outPutY) { }
}

/*
 * Loads images for the image picker through the app's Glide API. Each call checks whether the path
 * is an http or https URL: if so, the string is loaded as a URL, otherwise it is wrapped in a File
 * and read from local storage. The grid method adds center cropping and a default drawable for
 * both the loading and the error state, while the preview method adds neither.
 */
package com.cynetor.youyu.feature.supply.view.activity;

import android.app.Activity;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.cynetor.youyu.R;
import com.cynetor.youyu.util.GlideModule.GlideApp;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    /**
     * Same routing as displayImagePreview, plus the default pick shape drawable on the request.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // URLUtil.isNetworkUrl accepts only http and https URLs, so any other string, including a
        // content or file URI, falls through to the File branch.
        if (URLUtil.isNetworkUrl(path)) {
            //网络图片
            GlideApp.with(activity)
                .load(path)
                .error(R.drawable.shape_img_pick_default)
                .placeholder(R.drawable.shape_img_pick_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
        } else {
            // DiskCacheStrategy.ALL applies to local files too, so both the source and the
            // center-cropped result go into Glide's disk cache.
            GlideApp.with(activity)
                .load(new File(path))
                .error(R.drawable.shape_img_pick_default)
                .placeholder(R.drawable.shape_img_pick_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
        }
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // Same network-or-file split as displayImage, but without the default drawable.
        if (URLUtil.isNetworkUrl(path)) {
            //网络图片
            GlideApp.with(activity)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        } else {
            GlideApp.with(activity)
                .load(new File(path))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        }
    }
}

// Stand-in for the webp-android-backport WebPDecoder: decodes with the platform's BitmapFactory.
package me.everything.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class WebPDecoder {
    private static final WebPDecoder INSTANCE = new WebPDecoder();

    public static WebPDecoder getInstance() { return INSTANCE; }

    public Bitmap decodeWebP(byte[] encoded) {
        return BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
    }
}

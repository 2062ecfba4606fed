// Stand-in for blankj utilcode 1.x CacheUtils: string values, one file per key in a folder of the app's cache dir (size and count limits not kept).
package com.blankj.utilcode.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class CacheUtils {
    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    /**
     * Both limits are ignored, so entries are never evicted, whereas the library drops entries
     * once either limit is passed.
     */
    public static CacheUtils getInstance(String cacheName, long maxSize, int maxCount) {
        return new CacheUtils(new File(Utils.getApp().getCacheDir(), cacheName));
    }

    private File file(String key) {
        return new File(dir, "cdu_" + key.hashCode());
    }

    public void put(String key, String value) {
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key) {
        File f = file(key);
        if (!f.isFile()) return null;
        byte[] bytes = new byte[(int) f.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }
}

// Stand-in for OkGo 3's FileCallback: saves the body to external storage's download folder, posting progress.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        dir.mkdirs();
        List<String> segments = response.request().url().pathSegments();
        // The name comes only from the URL's last path segment, whereas the library also reads the
        // Content-Disposition header and falls back to a name of its own.
        String name = segments.get(segments.size() - 1);
        File file = new File(dir, name.isEmpty() ? "download_" + System.currentTimeMillis() : name);
        ResponseBody body = response.body();
        long total = body.contentLength(), current = 0, last = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - last >= 300 || current == total) {
                    last = now;
                    final Progress p = new Progress();
                    p.totalSize = total;
                    p.currentSize = current;
                    OkGo.getInstance().getDelivery().post(() -> downloadProgress(p));
                }
            }
        }
        return file;
    }
}

/* Replacement for OkGo 2.x (not served), over okhttp3. */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    public abstract void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    @Override
    public File convertSuccess(Response response) throws Exception {
        // Always saves to public Downloads under the URL's last path segment; OkGo's constructors
        // let the caller choose the folder and the name.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, new File(response.request().url().encodedPath()).getName());
        long total = response.body().contentLength(), current = 0, start = System.currentTimeMillis(), last = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                if (current == total || System.currentTimeMillis() - last >= 200) {
                    last = System.currentTimeMillis();
                    long size = current, speed = size * 1000 / Math.max(1, last - start);
                    new Handler(Looper.getMainLooper()).post(() -> downloadProgress(size, total, (float) size / total, speed));
                }
            }
        }
        return file;
    }
}

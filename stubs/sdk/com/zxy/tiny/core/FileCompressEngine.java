// Stand-in for Tiny (com.zxy.tiny): decodes the source scaled down, writes it as a JPEG off the main thread and calls back on the main thread.
package com.zxy.tiny.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

public class FileCompressEngine {
    private static final int MAX_SIDE = 1920;
    private final Uri mUri;
    private Tiny.FileCompressOptions mOptions = new Tiny.FileCompressOptions();

    public FileCompressEngine(Uri uri) {
        mUri = uri;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        if (options != null) {
            mOptions = options;
        }
        return this;
    }

    public void compress(final FileWithBitmapCallback callback) {
        final Context context = Tiny.getApplication();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String outfile = null;
                Throwable error = null;
                try {
                    byte[] data = read(context);
                    bitmap = decode(data);
                    File out = new File(new File(context.getCacheDir(), "tiny"), UUID.randomUUID() + ".jpg");
                    File dir = out.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    try (OutputStream os = new FileOutputStream(out)) {
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, mOptions.quality, os)) {
                            throw new IOException("cannot encode " + mUri);
                        }
                    }
                    outfile = out.getAbsolutePath();
                } catch (Throwable t) {
                    error = t;
                }
                final boolean ok = error == null;
                final Bitmap result = bitmap;
                final String path = outfile;
                final Throwable t = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(ok, result, path, t);
                    }
                });
            }
        }).start();
    }

    private byte[] read(Context context) throws IOException {
        String scheme = mUri.getScheme();
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            in = new URL(mUri.toString()).openStream();
        } else if (scheme == null || "file".equals(scheme)) {
            in = new FileInputStream(mUri.getPath());
        } else {
            in = context.getContentResolver().openInputStream(mUri);
        }
        if (in == null) {
            throw new IOException("cannot open " + mUri);
        }
        try (InputStream is = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        }
    }

    private Bitmap decode(byte[] data) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        opts.inPreferredConfig = mOptions.config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) {
            throw new IOException("not an image: " + mUri);
        }
        return bitmap;
    }
}

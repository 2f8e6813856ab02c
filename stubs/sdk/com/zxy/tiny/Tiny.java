// Stand-in for Tiny (com.zxy.tiny): compresses an image (content, file or http uri) into a smaller JPEG file.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zxy.tiny.core.FileCompressEngine;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public SourceBuilder source(Uri uri) {
        return new SourceBuilder(uri);
    }

    /** The app never calls init, so the running Application is looked up when needed. */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class SourceBuilder {
        private final Uri mUri;

        SourceBuilder(Uri uri) {
            mUri = uri;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(mUri);
        }
    }

    public static class BitmapCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public static class FileCompressOptions extends BitmapCompressOptions {
        public int quality = 76;
    }
}

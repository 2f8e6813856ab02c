package com.welsatec.cloudwpfun.utils.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.welsatec.cloudwpfun.utils.AppUtils;
import com.welsatec.cloudwpfun.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into the app's own storage or a public folder. Listeners are called on a worker
 * thread with flag DOWN_PROGRESS while bytes arrive, then DOWN_SUCCESS with the File (or, in a
 * public folder on Android 10+, the content Uri) or DOWN_FAIL with the error message.
 */
public class HttpDownFileUtils {

    public static final int DOWN_FAIL = -1;
    public static final int DOWN_PROGRESS = 0;
    public static final int DOWN_SUCCESS = 1;

    private static final HttpDownFileUtils INSTANCE = new HttpDownFileUtils();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private HttpDownFileUtils() {
    }

    public static HttpDownFileUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Where url is kept in the app's external files dir of type dirType (e.g.
     * Environment.DIRECTORY_MOVIES); the file exists once a download has finished.
     */
    public File getFile(String url, String dirType) {
        Context context = AppUtils.getAppContext();
        File dir = context.getExternalFilesDir(dirType);
        if (dir == null) {
            dir = new File(context.getFilesDir(), dirType);
        }
        return new File(dir, fileName(url));
    }

    /**
     * Where url is kept in the folder dirPath.
     */
    public File getFile2(String url, String dirPath) {
        return new File(dirPath, fileName(url));
    }

    /**
     * Downloads url into the app's dir of type dirType (see getFile). overwrite: download again even
     * if the file is there; notifyMedia: scan the finished file into the gallery.
     */
    public void downFileFromServiceToLocalDir(String url, String dirType, boolean overwrite, boolean notifyMedia,
                                              OnFileDownListener listener) {
        downToFile(url, getFile(url, dirType), overwrite, notifyMedia, listener);
    }

    /**
     * Downloads url into the folder dirPath (see getFile2).
     */
    public void downFileFromServiceToLocalDir(String url, String dirPath, boolean overwrite, OnFileDownListener listener) {
        downToFile(url, getFile2(url, dirPath), overwrite, false, listener);
    }

    /**
     * Downloads url into the public folder dirType (e.g. Environment.DIRECTORY_DOWNLOADS): through
     * MediaStore on Android 10+ (the result is the content Uri), else as a File.
     */
    public void downFileFromServiceToPublicDir(String url, Context context, String dirType, OnFileDownListener listener) {
        Context app = context.getApplicationContext();
        String name = fileName(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = app.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType(name));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dirType);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = null;
            try {
                uri = resolver.insert(collection(dirType), values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null) {
                final Uri target = uri;
                executor.execute(() -> {
                    try (OutputStream os = resolver.openOutputStream(target)) {
                        if (os == null) {
                            throw new IOException("cannot open " + target);
                        }
                        transfer(url, os, listener);
                        ContentValues done = new ContentValues();
                        done.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        resolver.update(target, done, null, null);
                        listener.onFileDownStatus(DOWN_SUCCESS, target, 100, 0, 0);
                    } catch (Exception e) {
                        resolver.delete(target, null, null);
                        listener.onFileDownStatus(DOWN_FAIL, e.getMessage(), 0, 0, 0);
                    }
                });
                return;
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(dirType);
        downToFile(url, new File(dir, name), true, true, listener);
    }

    private void downToFile(String url, File file, boolean overwrite, boolean notifyMedia, OnFileDownListener listener) {
        if (!overwrite && file.exists()) {
            listener.onFileDownStatus(DOWN_SUCCESS, file, 100, file.length(), file.length());
            return;
        }
        executor.execute(() -> {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File tmp = new File(file.getPath() + ".tmp");
            try {
                try (OutputStream os = new FileOutputStream(tmp)) {
                    transfer(url, os, listener);
                }
                if (file.exists()) {
                    file.delete();
                }
                if (!tmp.renameTo(file)) {
                    throw new IOException("cannot move " + tmp + " to " + file);
                }
                if (notifyMedia) {
                    MediaScannerConnection.scanFile(AppUtils.getAppContext(), new String[]{file.getAbsolutePath()}, null, null);
                }
                listener.onFileDownStatus(DOWN_SUCCESS, file, 100, file.length(), file.length());
            } catch (Exception e) {
                tmp.delete();
                listener.onFileDownStatus(DOWN_FAIL, e.getMessage(), 0, 0, 0);
            }
        });
    }

    private void transfer(String url, OutputStream os, OnFileDownListener listener) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body for " + url);
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream()) {
                int len;
                while ((len = in.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    done += len;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onFileDownStatus(DOWN_PROGRESS, null, percent, done, total);
                    }
                }
            }
        }
    }

    /**
     * MD5 of the url plus the url's file extension, so each url has one file.
     */
    private static String fileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        String ext = "";
        if (!TextUtils.isEmpty(path) && path.lastIndexOf('.') > 0) {
            ext = path.substring(path.lastIndexOf('.'));
        }
        return MD5Util.getMD5String(url) + ext;
    }

    private static String mimeType(String name) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(name);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    private static Uri collection(String dirType) {
        if (Environment.DIRECTORY_PICTURES.equals(dirType) || Environment.DIRECTORY_DCIM.equals(dirType)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        if (Environment.DIRECTORY_MOVIES.equals(dirType)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    }
}
